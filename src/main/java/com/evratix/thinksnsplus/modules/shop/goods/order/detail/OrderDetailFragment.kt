/*
 * Rebuilds the order from the "order" JSON argument and shares it with the presenter through
 * getGoodOrder. initView decodes the order, builds the presenter with the shop repository and the
 * dynamic-detail DAO, attaches the header, wires confirm and comment, and fills the header. It
 * calls the base initView last. Presenter results come back as callbacks that rebind the header or
 * show a message. changeAddress, cancelOrder and repay are public; the header is built with this
 * fragment.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.detail

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.evratix.baseproject.base.TSListFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector
import com.evratix.thinksnsplus.data.beans.shop.ExpressInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.modules.shop.goods.order.chooseAddress
import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/** The order (extra "order", its JSON): the header over the order's express records; confirm receipt and comment below. */
class OrderDetailFragment : TSListFragment<OrderDetailContract.Presenter, ExpressInfoBean>(), OrderDetailContract.View {
    /**
     * Assigned first in initView. Reading it before then throws.
     */
    private lateinit var order: GoodsOrderBean
    private lateinit var header: OrderDetailHeader

    override fun getBodyLayoutId() = R.layout.fragment_order_detail

    override fun setCenterTitle(): String = getString(R.string.order_detail)

    /**
     * One row per express record: company, number and progress text, with its time beside them.
     */
    override fun getAdapter() = object : CommonAdapter<ExpressInfoBean>(context, R.layout.item_notification, mListDatas) {
        override fun convert(holder: ViewHolder, item: ExpressInfoBean, position: Int) {
            holder.setText(R.id.tv_content, "${item.company} ${item.number}: ${item.context}").setText(R.id.tv_time, item.time)
        }
    }

    override fun initView(rootView: View) {
        order = Gson().fromJson(requireArguments().getString("order"), GoodsOrderBean::class.java)
        val component = AppApplication.getAppComponent()
        mPresenter = OrderDetailPresenter(this).also {
            it.mShopRepository = component.shopRepository()
            it.mDynamicDetailBeanV2GreenDao = component.dynamicDetailBeanGreenDao()
            AppBasePresenter_MembersInjector.injectFromApp(it)
        }
        header = OrderDetailHeader(this)
        rootView.findViewById<ViewGroup>(R.id.fl_header).addView(header.rootView)
        rootView.findViewById<View>(R.id.bt_confirm).setOnClickListener { mPresenter.confirmOrder(order) }
        rootView.findViewById<View>(R.id.bt_comment).setOnClickListener {
            // A comment already sending or failed for this order gives a warning. Only otherwise
            // does the presenter check whether one may be written.
            if (mPresenter.checkSendingOrSendFailedComment(order)) showSnackWarningMessage(getString(R.string.one_order_can_comment_once))
            else mPresenter.checkCanSendingComment(order)
        }
        // The header is filled from the order before the base class's initView runs.
        initViewData()
        super.initView(rootView)
    }

    override fun getGoodOrder() = order

    override fun getCurrentActivity(): Activity = requireActivity()

    override fun initViewData() = header.bindOrder(order)

    /**
     * Both callbacks rebind the header from the held order field. The order argument is not read.
     */
    override fun updateGoodsOrder() = initViewData()

    override fun canceledOrderSuccess(goodsOrderBean: GoodsOrderBean) = initViewData()

    override fun confirmOrderSuccess(goodsOrderBean: GoodsOrderBean) = showSnackSuccessMessage(getString(R.string.order_received))

    override fun updateAddressSuccess(addressBean: GoodsAddressBean) {
        // Rebinds through setOrder, not bindOrder, after the presenter reports the new address.
        header.setOrder(order)
        showSnackSuccessMessage(getString(R.string.udpate_address_successed))
    }

    override fun goSendGoodsComment(goodsOrderBean: GoodsOrderBean) = showSnackSuccessMessage(getString(R.string.goods_write_comment))

    override fun showPayResultPop(type: Int) = showPayResultPop(type, null)

    /**
     * For type 0 with a null or "" message, the success text shows. Type 2 shows the score-short
     * text. Any other type, such as 1, shows the fail text.
     */
    override fun showPayResultPop(type: Int, message: String?) = showPop(message?.ifEmpty { null } ?: getString(when (type) {
        0 -> R.string.pay_result_success
        2 -> R.string.pay_result_score_short
        else -> R.string.pay_result_fail
    }))

    override fun showGoodsBuyLimitPop(message: String) = showPop(message)

    override fun updatePayButtonState() = header.setRepayEnabled(true)

    private fun showPop(message: String) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * The chosen address goes to the presenter, and success returns in updateAddressSuccess.
     */
    fun changeAddress() = chooseAddress(this) { mPresenter.updateOrderAddress(it) }

    fun cancelOrder() = mPresenter.canceledOrder(order)

    /** Alipay or WeChat; the repay button stays off until the payment ends. */
    fun repay() {
        // Index 0 picks Alipay and 1 picks WeChat. The button is turned off before the request
        // starts.
        AlertDialog.Builder(requireContext()).setItems(arrayOf(getString(R.string.pay_alipay), getString(R.string.pay_wechat))) { _, which ->
            header.setRepayEnabled(false)
            mPresenter.continueToPay(if (which == 0) "Alipay_AopApp" else "WechatPay_App")
        }.show()
    }
}
