/*
 * Drives the knowledge item detail screen: it loads the item, toggles collect and pin flags,
 * publishes or deletes it, buys it, and shares it. Every call goes through a repository Observable
 * whose subscriber reports back to mRootView as snack messages or view updates, and each
 * subscription is handed to addSubscription. A purchase builds one order-creating Observable and
 * subscribes it through exactly one path: Alipay, WeChat, or a direct order whose creation counts
 * as the purchase. Sharing keeps one lazily created sharePolicy that the share callbacks reuse.
 * For moments sharing, a QR code and a fetched mini program code are drawn into an off-screen
 * layout, and that snapshot becomes the shared image.
 */
package com.evratix.thinksnsplus.modules.kownledge.detail.container

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trycatch.mysnackbar.ScreenUtil
import com.evratix.baseproject.base.TSFragment
import com.evratix.baseproject.config.UmengConfig
import com.evratix.baseproject.impl.share.UmengSharePolicyImpl
import com.evratix.baseproject.share.OnShareCallbackListener
import com.evratix.baseproject.share.Share
import com.evratix.baseproject.share.SharePolicy
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.UIUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.WXPayResult
import com.evratix.thinksnsplus.data.beans.knowledge.CreateKownRequestBean
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeOrderBean
import com.evratix.thinksnsplus.data.beans.knowledge.SendKownledgeBean
import com.evratix.thinksnsplus.data.beans.miniprogram.MiniQRResponseBean
import com.evratix.thinksnsplus.data.beans.miniprogram.MiniToken
import com.evratix.thinksnsplus.data.beans.share.TSShareContent
import com.evratix.thinksnsplus.data.source.repository.KownledgeRepository
import com.evratix.thinksnsplus.data.source.repository.SystemRepository

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutionException

import javax.inject.Inject

import okhttp3.ResponseBody

import org.simple.eventbus.Subscriber

import retrofit2.HttpException

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Presenter for the knowledge detail container. It also acts as the share callback listener, so
 * share results and the custom WeChat and moments actions come back to this object.
 */
@FragmentScoped
class KownledgeDetailContanerPresenter @Inject constructor(rootView: KownledgeDetailContanerContract.View) : AppBasePresenter<KownledgeDetailContanerContract.View>(rootView), KownledgeDetailContanerContract.Presenter, OnShareCallbackListener {
    /**
     * Field-injected, so it is set only after construction; every repository call in this class
     * goes through it.
     */
    @Inject
    lateinit var kownledgeRepository: KownledgeRepository

    /**
     * Null until share() first runs; after that it is reused by onCustomCallBack and by the
     * moments share flow, which reads and overwrites its shareContent.
     */
    private var sharePolicy: UmengSharePolicyImpl? = null

    /**
     * Holds the latest detail request, so getCurrentKownledgeDetail can tell when a load is still
     * running and skip starting another.
     */
    private var detailSubscription: Subscription? = null

    /**
     * Deletes the item by its id as a string. On success only a success snack is shown; the view
     * is not told to leave or refresh here.
     */
    override fun deleteKownledge(kownledgeBean: KownledgeBean, mallAdmin: Boolean) {
        addSubscription(kownledgeRepository.delKownledge(kownledgeBean.id.toString())
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onSuccess(data: Any?) {
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.delete_success))
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable) {
                        super.onException(throwable)
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    override fun getCurrentKownledgeDetail(data: KownledgeBean) {
        // Drops the call while a previous detail request is still subscribed, so repeated calls
        // never stack up parallel loads.
        if (detailSubscription != null && !detailSubscription!!.isUnsubscribed) {
            return
        }
        detailSubscription = kownledgeRepository.getKownledgeById(data.id.toString(), mRootView.getWithExtras())
                .subscribe(object : BaseSubscribeForV2<KownledgeBean>() {
                    override fun onSuccess(data: KownledgeBean) {
                        // A non-empty deleted_at means the server returned a soft-deleted item, so
                        // it is handled the same way as a 404.
                        if (!TextUtils.isEmpty(data.deleted_at)) {
                            notifyKownledgeDeleted()
                            return
                        }
                        var hasLearn = false
                        // hasLearn is false only when the viewer is the author and there are no
                        // chapters. Example: author with 0 chapters gives false; author with 3
                        // chapters gives true; any other user gives true.
                        if (data.author_id != AppApplication.getMyUserId() || data.chapters_count != 0L) {
                            hasLearn = true
                        }
                        mRootView.updateCurrentKownledge(data, hasLearn)
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        // A 404 reported as a failure code means the item no longer exists, so the
                        // deleted view is shown rather than an error message.
                        if (code == 404) {
                            notifyKownledgeDeleted()
                        } else {
                            mRootView.showSnackErrorMessage(message)
                        }
                    }

                    override fun onException(throwable: Throwable) {
                        // The same 404 can also arrive as a retrofit HttpException. Checking it
                        // here keeps both error paths leading to the deleted notice.
                        if (throwable is HttpException && throwable.code() == 404) {
                            notifyKownledgeDeleted()
                        } else {
                            mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                        }
                    }
                })
        // Registered after assignment so the base presenter's subscription handling also covers
        // this request; the field keeps its own reference for the guard above.
        addSubscription(detailSubscription!!)
    }

    override fun handleUserFollowState(userInfo: UserInfoBean) {
        // Only emitted values are handled here. The view re-reads follow state itself, since
        // updateFollowState takes no argument.
        addSubscription(userInfoRepository.handleUserFollow(userInfo).subscribe(object : Action1<UserInfoBean> {
            override fun call(userInfoBean: UserInfoBean) {
                mRootView.updateFollowState()
            }
        }))
    }

    override fun doCollect(kownledgeBean: KownledgeBean) {
        // isLiked picks the direction: a liked item is uncollected, any other item is collected.
        if (kownledgeBean.isLiked) {
            addSubscription(kownledgeRepository.unCollectKownledge(kownledgeBean.id.toString())
                    .subscribe(object : BaseSubscribeForV2<Any>() {
                        override fun onSuccess(data: Any?) {
                            mRootView.updateCollection(false)
                        }

                        override fun onFailure(message: String, code: Int) {
                            super.onFailure(message, code)
                            // Restores the collected state in the view when the uncollect request
                            // fails, so the icon matches the server again.
                            mRootView.updateCollection(true)
                            mRootView.showSnackErrorMessage(message)
                        }

                        override fun onException(throwable: Throwable) {
                            super.onException(throwable)
                            mRootView.updateCollection(true)
                            mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                        }
                    }))
        } else {
            addSubscription(kownledgeRepository.collectKownledge(kownledgeBean.id.toString())
                    .subscribe(object : BaseSubscribeForV2<Any>() {
                        override fun onSuccess(data: Any?) {
                            mRootView.updateCollection(true)
                        }

                        override fun onFailure(message: String, code: Int) {
                            super.onFailure(message, code)
                            // Mirror of the uncollect branch: a failed collect puts the view back
                            // to not collected.
                            mRootView.updateCollection(false)
                            mRootView.showSnackErrorMessage(message)
                        }

                        override fun onException(throwable: Throwable) {
                            super.onException(throwable)
                            mRootView.updateCollection(false)
                            mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                        }
                    }))
        }
    }

    /**
     * Creates an order for the item and pays for it according to payMethod. The "AlipayOrder" and
     * "WechatOrder" strings choose a third-party payment; any other value, or null, subscribes the
     * order creation directly. A loading snack is shown first and is replaced by whatever message
     * the chosen subscriber shows.
     */
    override fun goPay(payMethod: String?, mKownledgeBean: KownledgeBean, isFree: Int?) {
        mRootView.showSnackLoadingMessage(mContext.getString(R.string.loading_state))
        // The current user only starts the chain; the order request is built from the arguments.
        // flatMap moves the request onto the io scheduler.
        val createOrderObservable = Observable.just(AppApplication.getmCurrentLoginAuth().getUser())
                .observeOn(Schedulers.io())
                .flatMap(object : Func1<UserInfoBean, Observable<KownledgeOrderBean>> {
                    override fun call(userInfoBean: UserInfoBean): Observable<KownledgeOrderBean> {
                        val createKownRequestBean = CreateKownRequestBean()
                        // isFree is passed through unchanged as pay_score.
                        createKownRequestBean.pay_score = isFree
                        createKownRequestBean.knowledge_id = mKownledgeBean.id
                        // Maps the screen's method names to the server's pay_method values. For
                        // any other value pay_method stays unset.
                        if (payMethod != null) {
                            when (payMethod) {
                                "AlipayOrder" -> createKownRequestBean.pay_method = "Alipay_AopApp"
                                "WechatOrder" -> createKownRequestBean.pay_method = "WechatPay_App"
                            }
                        }
                        return kownledgeRepository.createKownOrder(createKownRequestBean)
                    }
                })
        // createOrderObservable is cold, so each subscription creates a new order. The early
        // returns make sure it is subscribed exactly once per goPay call.
        if (payMethod != null) {
            when (payMethod) {
                "AlipayOrder" -> {
                    payByAlipay(createOrderObservable)
                    return
                }
                "WechatOrder" -> {
                    payByWechat(createOrderObservable)
                    return
                }
            }
        }
        // Reached for null or unmatched payMethod; the order response itself goes to the shared
        // buy subscriber.
        addSubscription(createOrderObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createBuySubscriber()))
    }

    /**
     * Publishes by sending status 1. The local bean gets the same status on success, so the view
     * updates without reloading.
     */
    override fun publishKown(mKownledgeBean: KownledgeBean) {
        val sendData = SendKownledgeBean()
        sendData.setStatus(1)
        addSubscription(kownledgeRepository.editKownledge(mKownledgeBean.id.toString(), sendData)
                .subscribe(object : BaseSubscribeForV2<KownledgeBean>() {
                    override fun onSuccess(data: KownledgeBean) {
                        // The local copy is changed only after the server accepts, so a failed
                        // edit leaves the bean as it was.
                        mKownledgeBean.setStatus(1)
                        mRootView.updateCurrentKownledgeData(mKownledgeBean)
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.add_black_list_success))
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable) {
                        super.onException(throwable)
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    override fun topAllOrCancel(topToAll: Boolean, kownledgeBean: KownledgeBean) {
        val sendData = SendKownledgeBean()
        // The flag sent is the negation of the argument: topToAll true sends topped false, and
        // false sends true.
        sendData.topped = !topToAll
        addSubscription(kownledgeRepository.editKownledge(kownledgeBean.id.toString(), sendData)
                .subscribe(object : BaseSubscribeForV2<KownledgeBean>() {
                    override fun onSuccess(data: KownledgeBean) {
                        // Only topped_at is copied from the response, which keeps the view's other
                        // fields as the caller holds them.
                        kownledgeBean.topped_at = data.topped_at
                        mRootView.updateCurrentKownledgeData(kownledgeBean)
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.add_black_list_success))
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable) {
                        super.onException(throwable)
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    override fun topClassifyOrCancel(topToClassify: Boolean, kownledgeBean: KownledgeBean) {
        val sendData = SendKownledgeBean()
        // Same negation as topAllOrCancel, applied to category_topped; the response's
        // category_topped_at is copied back.
        sendData.category_topped = !topToClassify
        addSubscription(kownledgeRepository.editKownledge(kownledgeBean.id.toString(), sendData)
                .subscribe(object : BaseSubscribeForV2<KownledgeBean>() {
                    override fun onSuccess(data: KownledgeBean) {
                        kownledgeBean.category_topped_at = data.category_topped_at
                        mRootView.updateCurrentKownledgeData(kownledgeBean)
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.add_black_list_success))
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable) {
                        super.onException(throwable)
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    /**
     * 微信支付结果回调
     */
    @Subscriber(tag = "event_wx_pay_result")
    fun wxPayResult(wxPayResult: WXPayResult) {
        // ERR_OK finishes the purchase and user cancel shows a cancel notice; any other code just
        // dismisses the loading snack.
        if (wxPayResult.code == BaseResp.ErrCode.ERR_OK) {//成功
            mRootView.buySuccessed()
        } else if (wxPayResult.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mRootView.showSnackSuccessMessage(mContext.getString(R.string.recharge_cancle))
        } else {
            mRootView.dismissSnackBar()
        }
    }

    /**
     * Creates the order, then starts the WeChat app payment with the signed fields in the order's
     * pay_data. The result arrives later through wxPayResult, not through this subscriber.
     */
    private fun payByWechat(createOrderObservable: Observable<KownledgeOrderBean>) {
        addSubscription(createOrderObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<KownledgeOrderBean>() {
                    override fun onSuccess(data: KownledgeOrderBean) {
                        val wechatPayData = data.pay_data
                        // Assumes the view is a TSFragment. activity may be null, so the WeChat
                        // API gets a null-safe application context.
                        val activity = (mRootView as TSFragment<*>).activity
                        // The app id is registered before sendReq, and the same id is put on the
                        // request.
                        val iwxapi = WXAPIFactory.createWXAPI(activity?.applicationContext, UmengConfig.WEIXIN_APPID, true)
                        iwxapi.registerApp(UmengConfig.WEIXIN_APPID)
                        val request = PayReq()
                        request.appId = UmengConfig.WEIXIN_APPID
                        request.partnerId = wechatPayData.partnerid
                        request.prepayId = wechatPayData.prepayid
                        request.packageValue = wechatPayData.packagestr
                        request.nonceStr = wechatPayData.noncestr
                        request.timeStamp = wechatPayData.timestamp
                        request.sign = wechatPayData.sign
                        iwxapi.sendReq(request)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackSuccessMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    /**
     * 使用支付宝支付
     */
    private fun payByAlipay(createOrderObservable: Observable<KownledgeOrderBean>) {
        // Creates the order, runs the Alipay SDK with the order's signed string, then confirms by
        // re-fetching the order. Success and failure both end in createBuySubscriber.
        addSubscription(createOrderObservable.observeOn(Schedulers.io())
                .flatMap(object : Func1<KownledgeOrderBean, Observable<Map<String, String>>> {
                    override fun call(orderBean: KownledgeOrderBean): Observable<Map<String, String>> {
                        val alipay = PayTask((mRootView as TSFragment<*>).activity)
                        val alipayData = orderBean.pay_data.sign
                        // payV2 blocks until the Alipay flow returns, which is why this step runs
                        // on the io scheduler and not on the main thread.
                        val payResultMap = alipay.payV2(alipayData, true)
                        // 注意这里特殊处理：把 order id 加入 result 中，以便后面根据 order id 和查询结果判断是否到账
                        payResultMap.put("orderId", orderBean.id.toString())
                        return Observable.just(payResultMap)
                    }
                })
                .flatMap(object : Func1<Map<String, String>, Observable<KownledgeOrderBean?>> {
                    override fun call(payResultMap: Map<String, String>): Observable<KownledgeOrderBean?> {
                        // Status "9000" or "8000" re-fetches the order using the orderId stored
                        // above. The emitted order then reaches createBuySubscriber's onSuccess.
                        if ("9000" == payResultMap.get("resultStatus")) {
                            return this@KownledgeDetailContanerPresenter.kownledgeRepository.getKownOrderById(java.lang.Long.parseLong(payResultMap.get("orderId")!!))
                        } else if ("8000" == payResultMap.get("resultStatus")) {
                            return this@KownledgeDetailContanerPresenter.kownledgeRepository.getKownOrderById(java.lang.Long.parseLong(payResultMap.get("orderId")!!))
                        }
                        // Any other status becomes an exception whose message is the status
                        // followed by the memo. createBuySubscriber's onException shows that text
                        // when it is not empty.
                        throw IllegalArgumentException(payResultMap.get("resultStatus") + payResultMap.get("memo"))
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createBuySubscriber()))
    }

    /**
     * Builds the subscriber shared by direct orders and Alipay orders. It marks the purchase done
     * and keeps the local score balance in step with the order.
     */
    private fun createBuySubscriber(): BaseSubscribeForV2<KownledgeOrderBean> {
        return object : BaseSubscribeForV2<KownledgeOrderBean>() {
            override fun onSuccess(data: KownledgeOrderBean) {
                // A positive total_score is taken off the cached score. Example: total_score 30
                // calls updateMyScore(-30); 0 leaves the balance alone.
                if (data.total_score > 0) {
                    AppApplication.updateMyScore(-data.total_score.toInt())
                }
                mRootView.buySuccessed()
            }

            override fun onFailure(message: String?, code: Int) {
                super.onFailure(message, code)
                mRootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable?) {
                super.onException(throwable)
                // The recharge check comes first. Next, a null throwable or empty message gets the
                // network notice; otherwise the throwable's own message is shown.
                if (isRechargeRequired(throwable)) {
                    mRootView.showSnackSuccessMessage(mContext.getString(R.string.to_recharge))
                } else if (throwable == null || throwable.message.isNullOrEmpty()) {
                    mRootView.showSnackSuccessMessage(mContext.getString(R.string.err_net_not_work))
                } else {
                    mRootView.showSnackErrorMessage(throwable.message)
                }
            }
        }
    }

    override fun onCancel(share: Share) {
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_cancel))
    }

    /**
     * Called for share targets that need custom handling: plain WeChat goes straight to
     * sharePolicy, and moments starts the poster flow, whose subscription is tracked. Any other
     * target or null reports a share failure.
     */
    override fun onCustomCallBack(share: Share?) {
        when (share) {
            Share.WEIXIN -> sharePolicy?.shareWechat((mRootView as Fragment).activity, this)
            // Passes the field sharePolicy, the view as a fragment, and this presenter as the
            // callback.
            Share.WEIXIN_CIRCLE -> addSubscription(shareToWeixinCircle(sharePolicy, mRootView as TSFragment<*>, this))
            else -> mRootView.showSnackErrorMessage(mContext.getString(R.string.share_fail))
        }
    }

    override fun onError(share: Share, throwable: Throwable) {
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_fail))
    }

    override fun onStart(share: Share?) {
    }

    /**
     * Runs the app's share-success task before showing the success message.
     */
    override fun onSuccess(share: Share, resourceId: Long?) {
        TSShareContent.doShareTaskWhenShareSuccess(AppApplication.getContext())
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_sccuess))
    }

    /**
     * Sets up share content from the item and opens the share panel. The passed bitmap becomes the
     * cover image that the moments poster loads later.
     */
    override fun share(mKownledgeBean: KownledgeBean, drawable2BitmapWithWhiteBg: Bitmap?) {
        // The policy is created once per presenter; later calls reuse it but reset its listener
        // and content.
        if (sharePolicy == null) {
            sharePolicy = UmengSharePolicyImpl((mRootView as TSFragment<*>).activity)
        }
        sharePolicy?.setOnShareCallbackListener(this)
        val shareContent = TSShareContent()
        shareContent.type = 10
        shareContent.bitmap = drawable2BitmapWithWhiteBg
        shareContent.title = mKownledgeBean.title
        shareContent.content = mKownledgeBean.intro
        // The H5 url and the mini program path are both derived from the item id, so each share
        // points at this item.
        shareContent.url = UmengConfig.TSH5ShareUtils.getShareH5Path("h5/#/knowledge?", mKownledgeBean.id)
        shareContent.path = UmengConfig.TSMiniprogramShareUtils.getMiniprogramPath(UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_KOWN, mKownledgeBean.id)
        sharePolicy?.setShareContent(shareContent)
        // An empty list is passed as the share targets.
        sharePolicy?.showShare((mRootView as TSFragment<*>).activity, ArrayList<Share>())
    }

    /**
     * Fetches a mini program access token, requests the mini program code for this item, and
     * attaches an app download QR code to the share content. The collected data is then handed to
     * generateWeixinCircleShare. Any failure along the way shows a share-failure warning on the
     * fragment. The returned Subscription is for the caller to track.
     */
    fun shareToWeixinCircle(sharePolicy: SharePolicy?, fragment: TSFragment<*>, shareCallback: OnShareCallbackListener?): Subscription {
        val kownledge = mRootView.getKownledge()
        fragment.showSnackLoadingMessage(fragment.getString(R.string.loading_state))
        return AppApplication.getContext().authRepository.miniToken
                .observeOn(Schedulers.io())
                .flatMap(object : Func1<MiniToken, Observable<ResponseBody>> {
                    override fun call(miniToken: MiniToken): Observable<ResponseBody> {
                        // Only errcode 0 leads to a code request, using a scene built from the
                        // item id and the knowledge page.
                        if (miniToken.errcode == 0) {
                            val scene = UmengConfig.TSMiniprogramShareUtils.getMiniprogramSence(kownledge.id)
                            val page = UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_KOWN
                            return AppApplication.getContext().authRepository.getMiniQR(miniToken.access_token, scene, page)
                        }
                        // A token error emits null, and the map step turns that into an exception,
                        // so it ends in onException.
                        return Observable.just(null)
                    }
                })
                .observeOn(Schedulers.io())
                .map { responseBody ->
                    if (responseBody == null) {
                        // Stops the chain for a null body so the subscriber's failure handler
                        // runs.
                        throw NullPointerException("error data")
                    }
                    val stringMap = HashMap<String, Any>()
                    try {
                        // An image body holds the mini program code bytes. Any other body is read
                        // as a JSON error; contentType must be present, or the !! throws.
                        val isImage = "image" == responseBody.contentType()!!.type()
                        if (isImage) {
                            try {
                                // 二进制数据，直接返回
                                stringMap["responseBody"] = responseBody.bytes()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                throw IllegalStateException("error data:" + e.message)
                            }

                        } else {
                            var baseJsonBean: MiniQRResponseBean? = null
                            try {
                                // A body that does not parse leaves baseJsonBean null and is not
                                // treated as an error here.
                                baseJsonBean = Gson().fromJson(responseBody.string(), MiniQRResponseBean::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Only a parsed body with a non-zero errcode fails, using errcode and
                            // errmsg as the message. In the non-image path nothing is put into
                            // stringMap.
                            if (baseJsonBean != null && baseJsonBean.errcode != 0) {
                                throw IllegalStateException(baseJsonBean.errcode.toString() + ": " + baseJsonBean.errmsg)
                            }
                        }
                        // The QR code encodes the invite download url from the local app config;
                        // invite may be null, which makes downloadUrl null.
                        val config = SystemRepository.getAppConfigBean(mContext)
                        val invite = config.invite
                        val downloadUrl = invite?.app_download_url
                        val qrCodeSize = BGAQRCodeUtil.dp2px(mContext, 58f)
                        // The code is 58dp square, in black, with the app icon as its centre logo.
                        // The size in pixels depends on screen density.
                        val qrBitmap = QRCodeEncoder.syncEncodeQRCode(downloadUrl, qrCodeSize, Color.BLACK, BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon))
                        // Written into the same sharePolicy's content, where
                        // generateWeixinCircleShare reads it back as catLogoBitmap.
                        sharePolicy?.shareContent?.catLogoBitmap = qrBitmap
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Emitted on the main thread for the subscriber below.
                    stringMap
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<HashMap<String, Any>>() {
                    // Both error paths show the same share-failure warning.
                    override fun onException(throwable: Throwable?) {
                        fragment.showSnackWarningMessage(fragment.getString(R.string.share_fail))
                    }

                    override fun onFailure(message: String?, code: Int) {
                        fragment.showSnackWarningMessage(fragment.getString(R.string.share_fail))
                    }

                    override fun onSuccess(stringMap: HashMap<String, Any>) {
                        generateWeixinCircleShare(stringMap)
                    }
                })
    }

    /**
     * Builds an off-screen poster from the item's text, the QR code and the mini program code,
     * snapshots it, and shares the snapshot to moments. Image loads are chained so the snapshot is
     * taken only after both bitmaps are set.
     */
    fun generateWeixinCircleShare(stringMap: HashMap<String, Any>) {
        val kownledge = mRootView.getKownledge()
        // Inflated with no parent, so the view is never on screen and must be laid out by hand
        // before it is captured.
        val viewCircleView = mRootView.getLocalLayoutInflater().inflate(R.layout.view_wechat_circle_share_kownledge, null)
        val ivpic = viewCircleView.findViewById<ImageView>(R.id.iv_pic)            // 图片
        val iv_share_qr = viewCircleView.findViewById<ImageView>(R.id.iv_share_qr) // 二维码
        val iv_share_mini = viewCircleView.findViewById<ImageView>(R.id.iv_share_mini)// 小程序码
        val tv_name = viewCircleView.findViewById<TextView>(R.id.tv_name)         // 名字
        val tv_sub = viewCircleView.findViewById<TextView>(R.id.tv_sub)         // 副标题
        val tv_service = viewCircleView.findViewById<TextView>(R.id.tv_service)         // 服务年限
        val tv_gold = viewCircleView.findViewById<TextView>(R.id.tv_gold)         // 价格
        val tv_gold_name = viewCircleView.findViewById<TextView>(R.id.tv_gold_name)         // 积分名
        val tv_des = viewCircleView.findViewById<TextView>(R.id.tv_des)         // 简介
        tv_name.text = kownledge.title ?: ""
        tv_sub.text = (if (null != kownledge.subtitle) kownledge.subtitle else "")
        tv_gold.text = kownledge.score.toString()
        tv_gold_name.text = goldName
        tv_des.text = kownledge.intro
        tv_service.text = mContext.getString(R.string.service_year_format, UIUtils.getTSServiceYear())
        // catLogoBitmap was set by the map step of shareToWeixinCircle before this method runs.
        Glide.with(viewCircleView.context).load(sharePolicy?.shareContent?.catLogoBitmap).into(iv_share_qr)
        // The cover image loads first; only when it is ready does the mini program code load, and
        // only then is the poster measured and captured.
        Glide.with(viewCircleView.context).load(sharePolicy?.shareContent?.bitmap).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                ivpic.setImageDrawable(resource)
                Glide.with(ivpic.context)
                        .load(stringMap["responseBody"] as ByteArray)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                iv_share_mini.setImageDrawable(resource)
                                val screenWidth = DeviceUtils.getScreenWidth(viewCircleView.context)
                                // Height keeps a 375:602 ratio to width. Example: a 1080 px wide
                                // screen gives 1080 * 602 / 375 = 1733 px with integer division.
                                ScreenUtil.layoutView(viewCircleView, screenWidth, screenWidth * 602 / 375)

                                // Replaces the cover bitmap in shareContent with the poster
                                // snapshot, so shareMoment sends the poster. The next share() call
                                // sets the cover again.
                                sharePolicy?.shareContent?.bitmap = ScreenUtil.getCacheBitmapFromView(viewCircleView)
                                if (sharePolicy != null) {
                                    sharePolicy!!.shareMoment((mRootView as TSFragment<*>).activity, this@KownledgeDetailContanerPresenter)
                                }
                                mRootView.showSnackSuccessMessage(mContext.getString(R.string.weichat_loading))
                            }
                        })
            }
        })
    }


    /**
     * Single place for the deleted notice, used by the soft-delete check and by both 404 paths.
     */
    private fun notifyKownledgeDeleted() {
        mRootView.kownledgeHasBeDeleted()
    }

    /**
     * Returns true; wxPayResult relies on event bus delivery under the "event_wx_pay_result" tag.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
