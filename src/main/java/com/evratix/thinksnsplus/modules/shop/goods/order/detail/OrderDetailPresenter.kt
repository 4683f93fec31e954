/*
 * Runs the order detail screen: it cancels or confirms an order, changes its address, loads its
 * express list, checks whether a goods comment may be sent, and takes payment through Alipay or
 * WeChat. The order being shown is read from rootView.goodOrder; successful actions change that
 * object in place and post it under the "update_goods_order" tag so other listeners can refresh.
 * Alipay pays, refetches the order and passes it to createOrderSubscriber, which ends in
 * markOrderPaid. WeChat only hands a pay request to the WeChat app, and its outcome comes back
 * later as an event to wxPayResult. Every request subscription is registered through
 * addSubscription.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.detail

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evratix.baseproject.config.UmengConfig
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.common.utils.ConvertUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.WXPayResult
import com.evratix.thinksnsplus.data.beans.shop.BuyGoodsFailBean
import com.evratix.thinksnsplus.data.beans.shop.ExpressInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.source.local.DynamicDetailBeanGreenDaoImpl
import com.evratix.thinksnsplus.data.source.repository.ShopRepository

import javax.inject.Inject

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import retrofit2.HttpException

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * One instance exists per fragment scope, built with the view it drives.
 */
@FragmentScoped
class OrderDetailPresenter @Inject constructor(rootView: OrderDetailContract.View) : AppBasePresenter<OrderDetailContract.View>(rootView),
        OrderDetailContract.Presenter {

    /**
     * Injected after construction, so it must not be used from the constructor.
     */
    @Inject
    lateinit var mShopRepository: ShopRepository

    @Inject
    lateinit var mDynamicDetailBeanV2GreenDao: DynamicDetailBeanGreenDaoImpl

    /**
     * Kept apart from the other subscriptions so that a new express request can cancel the one
     * still running.
     */
    internal var expressSubscription: Subscription? = null

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    override fun insertOrUpdateData(data: List<ExpressInfoBean>, isLoadMore: Boolean): Boolean {
        return false
    }

    /**
     * Cancels on the server and only then changes the local bean. On failure the server message is
     * shown. Any exception shows a generic network error, whatever its cause.
     */
    override fun canceledOrder(goodsOrderBean: GoodsOrderBean) {
        mShopRepository.cancelOrder(goodsOrderBean.id).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onNext(data: Any?) {
                // Set before notifying the view and posting, so both see the cancelled status in
                // this same object.
                goodsOrderBean.pay_status = 4
                rootView.canceledOrderSuccess(goodsOrderBean)
                EventBus.getDefault().post(goodsOrderBean, "update_goods_order")
            }

            override fun onFailure(message: String?, code: Int) {
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable?) {
                rootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
            }
        }).apply {
            addSubscription(this)
        }

    }

    /**
     * Asks the server for the current order rather than trusting the local copy. The comment
     * screen opens only when the server reports comment_id 0, and it gets the original local bean,
     * not the refetched one. Any other value does nothing, and no failure handlers are overridden
     * here.
     */
    override fun checkCanSendingComment(goodsOrderBean: GoodsOrderBean) {

        mShopRepository.getGoodsOrderById(goodsOrderBean.id)
                .subscribe(object :BaseSubscribeForV2<GoodsOrderBean>(){
                    override fun onNext(data: GoodsOrderBean) {
                        if (data.comment_id==0L){
                            rootView.goSendGoodsComment(goodsOrderBean)
                        }
                    }
                })
                .apply {
                    addSubscription(this)
                }

    }

    /**
     * Scans the current user's dynamics that are still sending or failed, and returns true when
     * any of them carries a commodity for this order id. An empty list gives false, and dynamics
     * without a commodity are skipped.
     */
    override fun checkSendingOrSendFailedComment(goodsOrderBean: GoodsOrderBean): Boolean {
        val dynamicDetailBeans = mDynamicDetailBeanV2GreenDao.getSendingOrFailedDynamics(AppApplication.getMyUserId(), 0L)
        for (dynamicDetailBean in dynamicDetailBeans) {
            if (dynamicDetailBean.commodity!=null&&dynamicDetailBean.commodity.mall_order_id == goodsOrderBean.id) {
                return true
            }
        }
        return false
    }

    /**
     * Confirms receipt on the server. On success receipt_at is filled locally with the current
     * epoch milliseconds as a string, not with a server value. Exceptions go to the base
     * presenter's handleRequestError.
     */
    override fun confirmOrder(goodsOrderBean: GoodsOrderBean) {
        mShopRepository.confirmOrder(goodsOrderBean.id).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onNext(data: Any?) {
                goodsOrderBean.receipt_at = System.currentTimeMillis().toString()
                rootView.confirmOrderSuccess(goodsOrderBean)
            }

            override fun onFailure(message: String?, code: Int) {
                super.onFailure(message, code)
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable?) {
                super.onException(throwable)
                handleRequestError(throwable)
            }
        }).apply {
            addSubscription(this)
        }
    }

    /**
     * Only these two pay type strings start a payment; any other value silently does nothing. Both
     * paths need goodOrder to be loaded, or the !! throws.
     */
    override fun continueToPay(payType: String) {
        when (payType) {
            "Alipay_AopApp" -> payWithAlipay(mShopRepository.getPayOrder(rootView.goodOrder!!.id,payType))
            "WechatPay_App" -> payWithWechat(mShopRepository.getPayOrder(rootView.goodOrder!!.id,payType))
        }
    }

    /**
     * Shared by the Alipay subscriber and the WeChat result handler. It sets pay_status to 2,
     * redraws the order, shows result pop 0 and broadcasts the order.
     */
    private fun markOrderPaid() {
        rootView.goodOrder?.pay_status = 2
        rootView.updateGoodsOrder()
        rootView.showPayResultPop(0)

        EventBus.getDefault().post(rootView.goodOrder, "update_goods_order")
    }

    @Subscriber(mode = ThreadMode.POST, tag = "event_send_dynamic_to_List")
    fun handleSendDynamic(dynamicBean: DynamicDetailBean) {
        //不是自己的店铺里的订单在评论后才需要变状态
        val goodOrder = rootView.goodOrder
        // Only acts on a loaded order whose shopkeeper is someone else. It also needs a dynamic
        // with a positive id and a commodity for that order.
        if (goodOrder==null||goodOrder.shopkeeper_id!=AppApplication.getMyUserId()) {
            // A failed or unsaved dynamic has no positive id, so it is ignored. The commodity must
            // point at the order shown here.
            if (dynamicBean.id != null && dynamicBean.id > 0&&dynamicBean.commodity!=null&&dynamicBean.commodity.mall_order_id==goodOrder?.id) {
                // The computation hop is followed at once by a main thread hop, so the effect is
                // to deliver the bean on the main thread, where the view calls run.
                Observable.just(dynamicBean)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1<DynamicDetailBean> { dynamicBean1 ->
                            if (!dynamicBean1.equals(-1)) {
                                rootView.showSnackSuccessMessage(mContext.getString(R.string.goods_comment_success))
                                // Any nonzero comment_id is set here as a local marker so that
                                // initViewData redraws the order as already commented.
                                rootView.goodOrder?.comment_id = 1L
                                rootView.initViewData()

                            }
                        }, Action1<Throwable> { throwable -> throwable.printStackTrace() })
                        .apply {
                            addSubscription(this)
                        }
            }
        }

    }

    /**
     * There is no local cache for express data, so the view is told at once that the cache result
     * is null.
     */
    override fun requestCacheData(maxId: Long?, isLoadMore: Boolean) {
        rootView.onCacheResponseSuccess(null, isLoadMore)
    }

    /**
     * maxId is not used, since the whole express list is fetched for the order, and isLoadMore is
     * only passed back to the view. goodOrder must already be set.
     */
    override fun requestNetData(maxId: Long?, isLoadMore: Boolean) {
        // Cancelling the previous request first means only the latest response reaches the view,
        // even after repeated refreshes.
        if (expressSubscription != null && !expressSubscription!!.isUnsubscribed) {
            expressSubscription?.unsubscribe()
        }

        expressSubscription = mShopRepository.getExpressList(rootView.goodOrder!!.id)
                .subscribe(object : BaseSubscribeForV2<List<ExpressInfoBean>>() {
                    override fun onNext(data: List<ExpressInfoBean>) {
                        rootView.onNetResponseSuccess(data, isLoadMore)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        // A server failure has no throwable, so null is passed and the view
                        // handles it as a plain error.
                        rootView.onResponseError(null, isLoadMore)
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        rootView.onResponseError(throwable, isLoadMore)
                    }

                })
        addSubscription(expressSubscription)
    }

    /**
     * Sends the new address id for the current order. The address is copied into goodOrder only
     * after the server accepts it, and the changed order is then broadcast.
     */
    override fun updateOrderAddress(addressBean: GoodsAddressBean) {
        mShopRepository.updateGoodsAddress(rootView.goodOrder?.id,address_id = addressBean.id).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onNext(data: Any?) {

                rootView.goodOrder?.address=addressBean
                rootView.updateAddressSuccess(addressBean)
                EventBus.getDefault().post(rootView.goodOrder, "update_goods_order")
            }

            override fun onFailure(message: String?, code: Int) {
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable?) {
                rootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
            }
        }).apply {
            addSubscription(this)
        }
    }

    /**
     * 微信支付的结果
     */
    @Subscriber(tag = "event_wx_pay_result")
    fun wxPayResult(wxPayResult: WXPayResult) {
        // Success marks the order paid and user cancel shows pop 1. Any other code only dismisses
        // the snack bar. The pay button is refreshed in every case.
        if (wxPayResult.code == BaseResp.ErrCode.ERR_OK) {//成功
            markOrderPaid()
        } else if (wxPayResult.code == BaseResp.ErrCode.ERR_USER_CANCEL) {//取消支付
            rootView.showPayResultPop(1)
        } else {
            rootView.dismissSnackBar()
        }
        rootView.updatePayButtonState()
    }

    /**
     * Runs on the main thread. The PayReq fields are copied one by one from the pay_data the
     * server returned. sendReq only hands the request to the WeChat app, so onNext here does not
     * mean the order is paid. The handlers below cover failures to get the pay order and restore
     * the pay button.
     */
    private fun payWithWechat(observable: Observable<GoodsOrderBean>) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<GoodsOrderBean>() {
                    override fun onNext(data: GoodsOrderBean) {
                        val wxPayInfo = data.pay_data
                        // The app is registered under the same app id that is then placed in the
                        // request.
                        val msgApi = WXAPIFactory.createWXAPI(rootView.currentActivity.applicationContext, UmengConfig.WEIXIN_APPID, true)
                        msgApi.registerApp(UmengConfig.WEIXIN_APPID)
                        val req = PayReq()
                        req.appId = UmengConfig.WEIXIN_APPID
                        req.partnerId = wxPayInfo.partnerid
                        req.prepayId = wxPayInfo.prepayid
                        req.packageValue = wxPayInfo.packagestr
                        req.nonceStr = wxPayInfo.noncestr
                        req.timeStamp = wxPayInfo.timestamp
                        req.sign = wxPayInfo.sign
                        msgApi.sendReq(req)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        rootView.showSnackErrorMessage(message)
                        rootView.updatePayButtonState()
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        handleRequestError(throwable)
                        rootView.updatePayButtonState()
                    }
                })
                .apply {
                    addSubscription(this)
                }
    }

    /**
     * payV2 blocks while the Alipay flow runs, so the work is moved to the io scheduler and the
     * result comes back to the main thread at the end.
     */
    private fun payWithAlipay(observable: Observable<GoodsOrderBean>) {
        observable.observeOn(Schedulers.io())
                .flatMap { goodsOrderBean ->
                    val alipay = PayTask(rootView.currentActivity)
                    // The server's pay_data sign string is passed as the whole order info, and
                    // true lets the SDK show its loading UI.
                    val result = alipay.payV2(goodsOrderBean?.pay_data?.sign, true)
                    // The order id is added to the result map so that the next flatMap can refetch
                    // the order without reaching back into the view.
                    result["orderId"] = goodsOrderBean?.id.toString()
                    Observable.just(result)
                }
                .flatMap { result ->
                    when {
                        "9000" == result["resultStatus"] -> mShopRepository.getGoodsOrderById(result["orderId"]!!.toLong())
                        "8000" == result["resultStatus"] -> mShopRepository.getGoodsOrderById(result["orderId"]!!.toLong())
                        else -> throw IllegalArgumentException(result["resultStatus"] + result["memo"])
                    }

                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(createOrderSubscriber())
                .apply {
                    addSubscription(this)
                }
    }

    /**
     * Handles the refetched order after an Alipay payment. If total_score is positive, that many
     * points are taken from the user's stored score before the order is marked paid: with
     * total_score 30, updateMyScore gets -30.
     */
    private fun createOrderSubscriber(): BaseSubscribeForV2<GoodsOrderBean> {
        return object : BaseSubscribeForV2<GoodsOrderBean>() {
            override fun onNext(data: GoodsOrderBean) {
                if (data.total_score > 0) {
                    AppApplication.updateMyScore(-data.total_score.toInt())
                }
                markOrderPaid()
            }

            override fun onFailure(message: String?, code: Int) {
                super.onFailure(message, code)
                // A null server message falls back to the generic retry text, so the limit pop
                // always has text.
                val realMessage = message ?: mContext.getString(R.string.data_error_retry_later)
                rootView.showGoodsBuyLimitPop(realMessage)
                rootView.updatePayButtonState()
            }

            /**
             * When handleError reports the error as handled, pop 2 is shown. Otherwise an empty
             * message gets the fallback limit pop, and any other message, such as the status and
             * memo thrown for an unknown Alipay status, goes to the snack bar.
             */
            override fun onException(throwable: Throwable?) {
                super.onException(throwable)

                if (handleError(throwable)) {
                    rootView.showPayResultPop(2)
                } else {
                    if (throwable?.message.isNullOrEmpty()) {
                        rootView.showGoodsBuyLimitPop(mContext.getString(R.string.data_error_retry_later))
                    } else {
                        rootView.showSnackErrorMessage(throwable?.message)
                    }
                }

                rootView.updatePayButtonState()
            }

            /**
             * Reads HTTP errors itself so that purchase rules from the response body get their own
             * pops. An HttpException with no error body becomes onFailure with a null message. A
             * non HTTP error, or any exception thrown while reading or parsing the body, goes to
             * onException with the original throwable.
             */
            override fun onError(throwable: Throwable) {

                if (throwable is HttpException) {
                    val response = throwable.response()

                    try {
                        if (response?.errorBody() != null) {
                            val json = ConvertUtils.getResponseBodyString(response)

                            // When the base handler takes this body, the method returns at once,
                            // so the pay button state is not refreshed here.
                            if (handleErrorBody(throwable.code(), json)) {
                                return
                            }
                            // The body is parsed a second time here into the purchase failure
                            // bean. A body with no error_type, or a type not listed, shows pop 1
                            // with the parsed error message.
                            val buyGoodsFailBean = Gson().fromJson(json, BuyGoodsFailBean::class.java)
                            if (buyGoodsFailBean.error_type != null) {
                                when (buyGoodsFailBean.error_type) {
                                    "balance_not_enough" -> //余额不足
                                        rootView.showGoodsBuyLimitPop(buyGoodsFailBean.message)
                                    "score_not_enough" -> //积分不足
                                        rootView.showPayResultPop(2)
                                    "unsupported_area" -> //购买区域受限
                                        rootView.showGoodsBuyLimitPop(buyGoodsFailBean.message)
                                    "buy_limit_qty_and_days" -> //超过限购次数
                                        rootView.showGoodsBuyLimitPop(buyGoodsFailBean.message)
                                    "order_min_qty" -> //未达到起购数量
                                        rootView.showGoodsBuyLimitPop(buyGoodsFailBean.message)
                                    else -> rootView.showPayResultPop(1, ConvertUtils.praseErrorMessage(json))
                                }
                            } else {
                                rootView.showPayResultPop(1, ConvertUtils.praseErrorMessage(json))
                            }
                            // Runs after any of the pops above, so the pay button is usable again
                            // whatever the purchase error was.
                            rootView.updatePayButtonState()
                        } else {
                            onFailure(null, throwable.code())
                        }
                    } catch (e: Exception) {
                        onException(throwable)
                    }

                } else {
                    onException(throwable)
                }
            }
        }
    }


}
