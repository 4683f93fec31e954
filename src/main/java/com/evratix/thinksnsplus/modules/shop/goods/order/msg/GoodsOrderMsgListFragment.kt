/*
 * Lists the goods orders for the role in "user_type". Each row shows the order's goods, address
 * and status and has cancel, confirm, delete, address and comment buttons. Those buttons call the
 * presenter with the row's order and position. Success callbacks redraw only that row, and tapping
 * the row opens the order detail with the order as JSON. The presenter gets its repository and DAO
 * in initView, before the base list setup runs.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import android.content.Intent
import android.view.View
import com.evratix.baseproject.base.TSListFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.modules.shop.goods.order.addressLine
import com.evratix.thinksnsplus.modules.shop.goods.order.chooseAddress
import com.evratix.thinksnsplus.modules.shop.goods.order.detail.OrderDetailActivity
import com.google.gson.Gson
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/** The orders of one role (extra "user_type"): a row each with its goods, address, status and actions; a tap opens the order. */
class GoodsOrderMsgListFragment : TSListFragment<GoodsOrderMsgListContract.Presenter, GoodsOrderBean>(), GoodsOrderMsgListContract.View {

    override fun setCenterTitle(): String = getString(R.string.order_list)

    /**
     * A missing extra falls back to "user".
     */
    override fun getUserType(): String = requireArguments().getString("user_type", "user")

    override fun initView(rootView: View) {
        val component = AppApplication.getAppComponent()
        mPresenter = GoodsOrderMsgListPresenter(this).also {
            it.mShopRepository = component.shopRepository()
            it.mDynamicDetailBeanV2GreenDao = component.dynamicDetailBeanGreenDao()
            AppBasePresenter_MembersInjector.injectFromApp(it)
        }
        // Runs after mPresenter is set, so the base list setup can use it.
        super.initView(rootView)
    }

    override fun getAdapter() = object : CommonAdapter<GoodsOrderBean>(context, R.layout.item_goods_order, mListDatas) {
        override fun convert(holder: ViewHolder, item: GoodsOrderBean, position: Int) {
            // A parent order shows the goods of all its sub-orders in one line. Any other order
            // shows itself.
            val goods = if (item.parentOrder) item.sub_orders.orEmpty().flatten() else listOf(item)
            // Each goods entry is formatted with its title and quantity, then the entries are
            // joined with ", ".
            holder.setText(R.id.tv_order_goods, goods.joinToString { getString(R.string.order_goods_format, it.commodity?.title, it.quantity) })
                    .setText(R.id.tv_order_address, item.address?.let { addressLine(it) })
                    .setText(R.id.tv_order_status, getString(when {
                        // The pay_status checks come first. So a cancelled order, status 4, shows
                        // as cancelled even when receipt_at is set.
                        item.pay_status == 0 -> R.string.order_status_pending
                        item.pay_status == 3 -> R.string.is_time_out
                        item.pay_status == 4 -> R.string.cancled_order
                        item.receipt_at != null -> R.string.order_status_received
                        else -> R.string.order_status_paid
                    }))
                    .setText(R.id.bt_order_comment, getString(if (item.comment_id == 0L) R.string.order_comment else R.string.order_commented))
            holder.convertView.setOnClickListener {
                // The detail screen gets a copy of this row's order as JSON, not the object
                // itself.
                startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("order", Gson().toJson(item)))
            }
            // Uses the position captured when the row was bound. The matching success callback
            // redraws that same position.
            holder.setOnClickListener(R.id.bt_order_cancel) { mPresenter.canceledOrder(item, position) }
                    .setOnClickListener(R.id.bt_order_confirm) { mPresenter.confirmOrder(position) }
                    .setOnClickListener(R.id.bt_order_delete) { mPresenter.deleteOrder(position) }
                    .setOnClickListener(R.id.bt_order_address) { chooseAddress(this@GoodsOrderMsgListFragment) { mPresenter.updateOrderAddress(it, position) } }
                    .setOnClickListener(R.id.bt_order_comment) {
                        // Same rule as the detail screen: a comment already sending or failed
                        // gives a warning instead of a new attempt.
                        if (mPresenter.checkSendingOrSendFailedComment(item)) showSnackWarningMessage(getString(R.string.one_order_can_comment_once))
                        else mPresenter.checkCanSendingComment(item)
                    }
        }
    }

    /**
     * Only the affected row is redrawn. The order argument is not read.
     */
    override fun canceledOrderSuccess(goodsOrderBean: GoodsOrderBean, position: Int) = refreshData(position)

    override fun confirmOrderSuccess(position: Int) = refreshData(position)

    override fun goSendGoodsComment(goodsOrderBean: GoodsOrderBean) = showSnackSuccessMessage(getString(R.string.goods_write_comment))

    /** An order changed elsewhere arrives off the main thread. */
    override fun refreshData(position: Int) = requireActivity().runOnUiThread { mAdapter.notifyItemChanged(position) }
}
