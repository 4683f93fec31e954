/*
 * Drives a fragment's list of shop orders: each action calls ShopRepository, writes the result
 * into the view's listDatas, and asks the view to redraw. The view's userType decides which order
 * list is fetched and which argument slot carries the delete flag. Most actions take a position
 * into mRootView.listDatas and read that same index again inside the asynchronous callback, so the
 * list must not shift before the reply arrives. Two event-bus subscribers keep rows in step with
 * changes posted elsewhere. A sent dynamic marks its order as commented, and an updated order
 * replaces the row with the same id.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.source.local.DynamicDetailBeanGreenDaoImpl
import com.evratix.thinksnsplus.data.source.repository.ShopRepository

import javax.inject.Inject

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Scoped to one fragment. The view comes in through the constructor, while the two repositories
 * are field-injected after construction, so they cannot be used from the constructor.
 */
@FragmentScoped
class GoodsOrderMsgListPresenter @Inject constructor(rootView: GoodsOrderMsgListContract.View) : AppBasePresenter<GoodsOrderMsgListContract.View>(rootView),
        GoodsOrderMsgListContract.Presenter {

    /**
     * Handles every order network call here: listing, cancelling, confirming, updating and
     * fetching a single order.
     */
    @Inject
    lateinit var mShopRepository: ShopRepository

    /**
     * Local store, read only by checkSendingOrSendFailedComment to find stored dynamics tied to an
     * order.
     */
    @Inject
    lateinit var mDynamicDetailBeanV2GreenDao: DynamicDetailBeanGreenDaoImpl

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    /**
     * Cancels on the server and tells the view only on success, passing the same bean after
     * mutating it in place.
     */
    override fun canceledOrder(data: GoodsOrderBean, position: Int) {
        addSubscription(mShopRepository.cancelOrder(data.id)
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onNext(t: Any?) {
                        // Updates the local copy's status to 4, so the row can redraw without
                        // refetching the order.
                        data.pay_status = 4
                        mRootView.canceledOrderSuccess(data, position)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        // Thrown errors show a generic network message instead of the throwable's
                        // text.
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }

                }))
    }

    /**
     * Re-reads the order from the server instead of trusting the list copy, and opens the comment
     * screen only when that fresh copy has comment_id 0. The original bean is passed on, not the
     * fetched one, and errors fall to the base subscriber's default handling.
     */
    override fun checkCanSendingComment(goodsOrderBean: GoodsOrderBean) {

        addSubscription(mShopRepository.getGoodsOrderById(goodsOrderBean.id)
                .subscribe(object : BaseSubscribeForV2<GoodsOrderBean>() {
                    override fun onNext(data: GoodsOrderBean) {
                        if (data.comment_id == 0L) mRootView.goSendGoodsComment(goodsOrderBean)
                    }

                }))


    }

    /**
     * Synchronous local check that returns true when any stored dynamic of the current user has a
     * commodity whose mall_order_id equals this order's id. For example, a stored dynamic with
     * mall_order_id 42 blocks order 42, and an empty store gives false.
     */
    override fun checkSendingOrSendFailedComment(goodsOrderBean: GoodsOrderBean): Boolean {

        val list = mDynamicDetailBeanV2GreenDao.getDynamicDetailBeans(AppApplication.getMyUserIdWithDefault(), 0L)

        list.forEach {
            if (it.commodity != null) {
                // 动态内容不为空，但是订单正在发送中或者发送失败，不能发送评价
                if (it.commodity.mall_order_id == goodsOrderBean.id) {
                    return true
                }
            }
        }

        return false
    }

    override fun confirmOrder(position: Int) {

        addSubscription(mShopRepository.confirmOrder(mRootView.listDatas[position].id)
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onNext(t: Any?) {

                        // Stamps receipt_at locally with the current epoch milliseconds as a
                        // string, so the row shows the receipt without a refetch.
                        mRootView.listDatas[position].receipt_at = System.currentTimeMillis().toString()

                        mRootView.confirmOrderSuccess(position)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        // Unlike the other handlers in this method, exceptions go through the base
                        // presenter's handleError.
                        handleError(throwable)
                    }

                }))
    }

    /**
     * Deletion is an updateOrder call with a flag of 1. Shopkeepers send the flag in the fifth
     * argument, and every other userType, unknown ones included, sends it in the fourth.
     */
    override fun deleteOrder(position: Int) {
        val observable = when (mRootView.userType) {
            "user" -> {
                mShopRepository.updateOrder(mRootView.listDatas[position].id, null, null, 1, null, null)
            }
            "shopkeeper" -> {
                mShopRepository.updateOrder(mRootView.listDatas[position].id, null, null, null, 1, null)
            }
            else -> {
                mShopRepository.updateOrder(mRootView.listDatas[position].id, null, null, 1, null, null)
            }
        }

        addSubscription(observable
                .subscribe(object : BaseSubscribeForV2<Any>() {

                    override fun onNext(t: Any?) {
                        // Removes the row locally instead of reloading the list.
                        mRootView.listDatas.removeAt(position)
                        mRootView.refreshData()
                    }

                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    /**
     * Runs only for the buyer view ("user") and only when the posted dynamic has a positive id and
     * a commodity. It then finds the matching order and marks it as commented.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "event_send_dynamic_to_List")
    fun handleSendDynamic(dynamicBean: DynamicDetailBean) {

        if (mRootView.userType == "user") {

            if (dynamicBean.id != null && dynamicBean.id!! > 0 && dynamicBean.commodity != null) {

                // The position search runs on the computation scheduler, and the row update and
                // message happen back on the main thread.
                addSubscription(Observable.just(dynamicBean)
                        .observeOn(Schedulers.computation())
                        .map({
                            getOrderPosition(dynamicBean)
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1 {
                            if (it == null || it != -1) {
                                mRootView.showSnackSuccessMessage(mContext.getString(R.string.goods_comment_success))
                                // Marks the local row as commented without refetching it.
                                mRootView.listDatas[it!!].comment_id = 1L
                                mRootView.refreshData()
                            }
                        }, Action1<Throwable> { it.printStackTrace() }))
            }
        }
    }

    /**
     * Always hands the view a null cache result, whatever maxId is.
     */
    override fun requestCacheData(maxId: Long?, isLoadMore: Boolean) {
        mRootView.onCacheResponseSuccess(null, isLoadMore)
    }

    override fun requestNetData(maxId: Long?, isLoadMore: Boolean) {
        // Pages by offset, not by maxId: with 20 rows already shown, load more asks for offset 20,
        // while a refresh starts at 0.
        val offset = if (isLoadMore) mRootView.listDatas.size.toLong() else 0L

        // userType picks the list scope. Only "user" and unknown types pass "subOrders" as the
        // last argument.
        val observable = when (mRootView.userType) {

            "admin" -> {
                mShopRepository.getGoodsOrderList("admin", null, null,
                        null, null, null, null, null, null, null, offset, null, null)
            }
            "shopkeeper" -> {
                // Runs only on a refresh, not on load more, and this subscription is not tracked
                // by addSubscription.
                if (!isLoadMore) {
                    messageRepository.clearUserMessageCount("mall_selling_commodity").subscribe(object : BaseSubscribeForV2<Any>() {
                        // only the unread count is cleared, the result is not used
                        override fun onNext(t: Any?) {
                        }
                    })
                }
                mShopRepository.getGoodsOrderList("shopkeeper", null, null, null, null,
                        null, null, null, null, null, offset, null, null)
            }
            "user" -> {
                mShopRepository.getGoodsOrderList("user", null, null, null, null,
                        null, null, null, null, null, offset, null, "subOrders")
            }
            else -> {
                mShopRepository.getGoodsOrderList("user", null, null, null, null,
                        null, null, null, null, null, offset, null, "subOrders")
            }
        }


        addSubscription(observable
                .subscribe(object : BaseSubscribeForV2<List<GoodsOrderBean>>() {
                    override fun onNext(data: List<GoodsOrderBean>) {
                        mRootView.onNetResponseSuccess(data, isLoadMore)
                    }

                    // Server-side failures pass null as the throwable, while exceptions pass the
                    // throwable itself.
                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        mRootView.onResponseError(null, isLoadMore)
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        mRootView.onResponseError(throwable, isLoadMore)
                    }
                }))
    }

    override fun isNeedCache(): Boolean {
        return true
    }

    /**
     * Returns false without storing anything, so fetched orders are not persisted here.
     */
    override fun insertOrUpdateData(data: List<GoodsOrderBean>, isLoadMore: Boolean): Boolean {
        return false
    }

    /**
     * Sends only the new address id, in the sixth updateOrder argument. On success, the row's
     * address is replaced with the chosen bean and only that row is redrawn.
     */
    override fun updateOrderAddress(element: GoodsAddressBean, mChoosedUpdateAddressPosition: Int) {

        addSubscription(mShopRepository.updateOrder(mRootView.listDatas[mChoosedUpdateAddressPosition].id, null, null, null, null, element.id)
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onNext(t: Any?) {
                        mRootView.listDatas[mChoosedUpdateAddressPosition].address = element
                        mRootView.refreshData(mChoosedUpdateAddressPosition)
                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.udpate_address_successed))
                    }

                    override fun onFailure(message: String?, code: Int) {
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work))
                    }
                }))
    }

    /**
     * Replaces the row whose id matches the posted order and redraws just that row. Orders with no
     * matching row are ignored.
     */
    @Subscriber(tag = "update_goods_order")
    fun updateGoodsOrder(goodsOrderBean: GoodsOrderBean) {
        addSubscription(Observable.just(goodsOrderBean)
                .observeOn(AndroidSchedulers.mainThread())
                .map(object : Func1<GoodsOrderBean, Int> {
                    // Linear scan: with 3 rows and a match at index 1, row 1 is replaced and 1 is
                    // returned. With no match, the loop returns -1 when i reaches 2, and an empty
                    // list returns -1 at once.
                    override fun call(bean: GoodsOrderBean): Int {
                        val size = mRootView.listDatas.size
                        if (size > 0) {
                            var i = 0

                            do {
                                val item = mRootView.listDatas[i]
                                if (item.id == goodsOrderBean.id) {
                                    mRootView.listDatas[i] = goodsOrderBean
                                    return i
                                }

                                if (i == size - 1) {
                                    return -1
                                }

                                ++i
                            } while (true)
                        } else {
                            return -1
                        }

                    }
                })
                .subscribe(Action1 {
                    if (it == null || it != -1) {
                        mRootView.refreshData(it!!)
                    }
                }, PrintStackTraceAction.instance))
    }


    /**
     * Returns the index of the first order whose id equals the dynamic's commodity mall_order_id,
     * or -1. The caller has already checked that commodity is non-null.
     */
    fun getOrderPosition(dynamicBean: DynamicDetailBean): Int {
        mRootView.listDatas.forEach {
            if (dynamicBean.commodity!!.mall_order_id == it.id) {
                return mRootView.listDatas.indexOf(it)
            }
        }

        return -1
    }
}
