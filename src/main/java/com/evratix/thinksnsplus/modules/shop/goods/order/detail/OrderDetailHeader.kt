/*
 * Builds and fills the header of an order-detail screen: delivery address, the goods list, a price
 * breakdown or total, order number, time, remark and a source label. The owning fragment creates
 * it, places rootView, and calls bindOrder whenever order data arrives, or setOrder to refresh
 * only the address; the header's buttons call back into the fragment. bindOrder chooses what to
 * show from pay_status, and for statuses 0, 3 and 4 hands pricing to bindPriceDetail, which works
 * out member savings from the goods price, freight and the amount paid. currentOrder keeps the
 * last order bound.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.view.RxView
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.beans.shop.SubGoodsOrder
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.modules.shop.goods.order.msg.GoodsMuilteOrderContentAdapter
import com.evratix.thinksnsplus.modules.shop.shopping_cart.ShoppingCartAdapter
import com.evratix.thinksnsplus.utils.ShopUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.concurrent.TimeUnit

@SuppressLint("SetTextI18n")
class OrderDetailHeader(
    private val fragment: OrderDetailFragment
) {

    /**
     * The layout is inflated without a parent, so the root's layout attributes from XML are not
     * applied; explicit FrameLayout params (full width, content height) are set here instead.
     */
    val rootView: View = LayoutInflater.from(fragment.context).inflate(R.layout.view_order_detail_header, null).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Last order passed to setOrder or bindOrder; bindOrder assigns it before reading it with !!,
     * so it is non-null there.
     */
    private var currentOrder: GoodsOrderBean? = null

    private val addressText: TextView = rootView.findViewById(R.id.tv_address)

    private val addressNameText: TextView = rootView.findViewById(R.id.tv_address_name)

    private val goodsRecycler: RecyclerView = rootView.findViewById(R.id.rv_goods_order)

    /**
     * Price breakdown block; bindOrder shows either this or totalPriceText, never both.
     */
    private val priceDetailLayout: ViewGroup = rootView.findViewById(R.id.rl_price_detail)

    private val scoreUsefulTitle: TextView = rootView.findViewById(R.id.tv_score_useful_title)
    private val memberSaveTitle: TextView = rootView.findViewById(R.id.tv_member_save_title)
    private val goodsExpressTitle: TextView = rootView.findViewById(R.id.tv_goods_express_title)

    private val goodsPriceText: TextView = rootView.findViewById(R.id.tv_goods_price)
    private val scoreUsefulText: TextView = rootView.findViewById(R.id.tv_score_useful)
    private val memberSaveText: TextView = rootView.findViewById(R.id.tv_member_save)
    private val goodsExpressText: TextView = rootView.findViewById(R.id.tv_goods_express)
    private val finalPriceText: TextView = rootView.findViewById(R.id.tv_final_price)

    /**
     * Single total line with amount and score, used for any pay_status other than 0, 3 or 4.
     */
    private val totalPriceText: TextView = rootView.findViewById(R.id.txt_total_price)

    private val orderInfoLayout: RelativeLayout = rootView.findViewById(R.id.ll_order_info)
    private val orderNumText: TextView = rootView.findViewById(R.id.txt_order_num)
    private val orderTimeText: TextView = rootView.findViewById(R.id.txt_order_time)
    private val orderMarkText: TextView = rootView.findViewById(R.id.txt_order_mark)
    private val waitSalerSendText: TextView = rootView.findViewById(R.id.txt_wait_saler_send)
    private val orderMarkTitle: TextView = rootView.findViewById(R.id.txt_order_mark_title)

    private val rePayLayout: ViewGroup = rootView.findViewById(R.id.ll_re_pay)

    private val fromText: TextView = rootView.findViewById(R.id.txt_from)


    /**
     * Runs after every property initializer above, so rootView is already inflated when the click
     * targets are looked up.
     */
    init {
        bindClickListeners()
    }

    /**
     * Each of the three buttons uses throttleFirst over one second, so only the first tap in that
     * window reaches the fragment and a quick double tap sends one change, cancel or repay call.
     */
    private fun bindClickListeners() {
        rootView.findViewById<View>(R.id.tv_change_address).apply {
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        fragment.changeAddress()
                    }
        }
        rootView.findViewById<View>(R.id.tv_cancel_order).apply {
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        fragment.cancelOrder()
                    }
        }
        rootView.findViewById<View>(R.id.tv_repay).apply {
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        fragment.repay()
                    }
        }
    }

    /**
     * Address parts are joined with no separator and a null part becomes an empty string.
     */
    private fun bindAddress(goodsOrderBean: GoodsOrderBean) {
        addressText.text = "${goodsOrderBean.address.province
                ?: ""}${goodsOrderBean.address.city
                ?: ""}${goodsOrderBean.address.county
                ?: ""}${goodsOrderBean.address.detail ?: ""}"
        addressNameText.text = "${goodsOrderBean.address.name} ${goodsOrderBean.address.phone}"
    }

    /**
     * Null input is ignored; only the address is redrawn, not prices, status or goods.
     */
    fun setOrder(goodsOrderBean: GoodsOrderBean?) {
        if (goodsOrderBean == null) {
            return
        }

        currentOrder = goodsOrderBean
        bindAddress(goodsOrderBean)

    }

    /**
     * 计算订单商品总价
     */
    private fun calculateGoodsPrice(bean: GoodsOrderBean): Long {
        // A parent order stands for its sub_orders, each of which is a list, so all of them are
        // flattened into one list; any other order counts as its own single item.
        val childrenOrder = mutableListOf<GoodsOrderBean>()
        if (bean.parentOrder) {
            bean.sub_orders.forEach {
                childrenOrder.addAll(it)
            }
        } else {
            childrenOrder.add(bean)
        }

        var goodsPrice: Long = 0
        // Items with no commodity add nothing. Each line adds (market_price + norms price) *
        // quantity, e.g. market_price 1000 and norms price 200 with quantity 2 gives 2400.
        childrenOrder.forEach {
            if (it.commodity != null) {
                with(it.commodity!!) {
                    goodsPrice += (market_price + ShoppingCartAdapter.getGoodsNorms(it).toLong()) * it.quantity
                }
            }
        }
        return goodsPrice
    }

    @SuppressLint("SetTextI18n")
    private fun bindPriceDetail(goodsOrderBean: GoodsOrderBean, context: Context) {
        // Switches from the single total line to the breakdown; the freight row is shown only when
        // freight is non-zero.
        totalPriceText.visibility = View.GONE
        priceDetailLayout.visibility = View.VISIBLE
        if (goodsOrderBean.freight == 0L) {
            goodsExpressTitle.visibility = View.GONE
            goodsExpressText.visibility = View.GONE
        } else {
            goodsExpressTitle.visibility = View.VISIBLE
            goodsExpressText.visibility = View.VISIBLE
            goodsExpressText.text = context.resources.getString(R.string.yuan_foramt, ShopUtils.convertPriceToStr(context, goodsOrderBean.freight))
        }

        val goodsExpress = goodsOrderBean.freight

        val actuallyPrice = goodsOrderBean.pay_amount + goodsOrderBean.pay_balance // 实际支付价格
        val goodsPrice = calculateGoodsPrice(goodsOrderBean)
        // Savings are whatever the list price plus freight exceeds the amount paid (cash plus
        // balance). Example: goods 2400, freight 500, pay_amount 2000, pay_balance 300 gives
        // savings 600 and a member price of 1800.
        val memberSavePrice = goodsExpress + goodsPrice - actuallyPrice

        val finallGoodsPrice = goodsPrice - memberSavePrice

        goodsPriceText.text = context.resources.getString(R.string.yuan_foramt, ShopUtils.convertPriceToStr(context, goodsPrice))
        // The member-price and savings rows appear only for a positive saving; zero or a negative
        // result hides all four views.
        if (memberSavePrice > 0) {
            scoreUsefulTitle.visibility = View.VISIBLE
            scoreUsefulText.visibility = View.VISIBLE
            memberSaveTitle.visibility = View.VISIBLE
            memberSaveText.visibility = View.VISIBLE
            scoreUsefulTitle.text = context.getString(R.string.member_exclusive_price_tip, context.getString(R.string.vip))
            memberSaveTitle.text = context.getString(R.string.member_save_tip, context.getString(R.string.vip))
            scoreUsefulText.text = context.getString(R.string.yuan_foramt, ShopUtils.convertPriceToStr(context, finallGoodsPrice))
            memberSaveText.text = context.getString(R.string.goods_order_member_save_forat, ShopUtils.convertPriceToStr(context, memberSavePrice))
        } else {
            scoreUsefulTitle.visibility = View.GONE
            scoreUsefulText.visibility = View.GONE
            memberSaveTitle.visibility = View.GONE
            memberSaveText.visibility = View.GONE
        }

        // The amount actually paid is always shown, whether or not a saving exists.
        finalPriceText.text = goodsExpressText.resources.getString(R.string.goods_price_str, ShopUtils.convertPriceToStr(goodsExpressText.context, actuallyPrice))

    }

    fun bindOrder(goodsOrderBean: GoodsOrderBean) {
        currentOrder = goodsOrderBean

        bindAddress(goodsOrderBean)

        // Rows for the goods list, built the same way as in calculateGoodsPrice: flattened
        // sub-orders for a parent order, otherwise the order itself.
        val listOrders = SubGoodsOrder()
        if (goodsOrderBean.parentOrder && goodsOrderBean.sub_orders != null) {
            goodsOrderBean.sub_orders.forEach {
                listOrders.addAll(it)
            }
        } else {
            listOrders.add(goodsOrderBean)
        }

        val context = goodsExpressText.context



        // Colour and text are reset on every bind because statuses 3 and 4 turn this view grey
        // with other text; without the reset a later bind with another status would keep that
        // text.
        waitSalerSendText.apply {
            setTextColor(ContextCompat.getColor(context, R.color.themeColor))
            text = context.getString(R.string.wait_for_saller_send_goods)
        }

        // Status 0 shows the wait-for-payment bar and hides the status text; 3 and 4 hide the bar
        // and show grey timed-out or cancelled text; both paths use the breakdown. Any other
        // status shows the total line instead.
        when (goodsOrderBean.pay_status) {
            0 -> {// 待支付
                rootView.findViewById<View>(R.id.ll_wait_pay).visibility = View.VISIBLE
                waitSalerSendText.visibility = View.GONE
                bindPriceDetail(goodsOrderBean, context)
            }
            3 -> {//订单超时
                rootView.findViewById<View>(R.id.ll_wait_pay).visibility = View.GONE
                bindPriceDetail(goodsOrderBean, context)
                waitSalerSendText.visibility = View.VISIBLE
                waitSalerSendText.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.colorW3))
                    text = context.getString(R.string.is_time_out)
                }
            }
            4 -> {//取消订单
                rootView.findViewById<View>(R.id.ll_wait_pay).visibility = View.GONE
                bindPriceDetail(goodsOrderBean, context)
                waitSalerSendText.visibility = View.VISIBLE
                waitSalerSendText.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.colorW3))
                    text = context.getString(R.string.cancled_order)
                }
            }
            else -> {//其他订单
                rootView.findViewById<View>(R.id.ll_wait_pay).visibility = View.GONE
                totalPriceText.visibility = View.VISIBLE
                priceDetailLayout.visibility = View.GONE
                totalPriceText.text = ShopUtils.convertDisplayPriceWithColorForOrder(fragment.context, goodsOrderBean.total_amount
                        , goodsOrderBean.total_score, SystemRepository.getAppConfigBean(fragment.context), R.color.colorW3, R.color.important_for_content)
                // On an order where the current user is the shopkeeper the waiting text is hidden;
                // otherwise it shows only while expresses_count is zero.
                if (isShopkeeperOrder(goodsOrderBean)) {
                    waitSalerSendText.visibility = View.GONE
                } else {
                    if (currentOrder!!.expresses_count == 0L) {
                        waitSalerSendText.visibility = View.VISIBLE
                    } else {
                        waitSalerSendText.visibility = View.GONE
                    }
                }
            }
        }

        // A new layout manager and adapter are created on every bind, so the list always reflects
        // the latest listOrders.
        goodsRecycler.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = MultiItemTypeAdapter(this.context, listOrders).apply {
                addItemViewDelegate(GoodsMuilteOrderContentAdapter(isInfoView = false))
            }
        }

        // created_at is converted from UTC to local time, then combined with the order id for the
        // order number; the order time uses the same local value.
        orderNumText.text = String.format(fragment.getString(R.string.order_number_format), TimeUtils.getStandardTimeWithNum(TimeUtils.utc2LocalLong(goodsOrderBean.created_at))
                , goodsOrderBean.id)
        orderTimeText.text = TimeUtils.getStandardTimeWithYeay(TimeUtils.utc2LocalLong(goodsOrderBean.created_at))
        // Remark title and text are shown together and only when a remark exists.
        if (goodsOrderBean.user_remark != null) {
            orderMarkTitle.visibility = View.VISIBLE
            orderMarkText.visibility = View.VISIBLE
            orderMarkText.text = goodsOrderBean.user_remark
        } else {
            orderMarkTitle.visibility = View.GONE
            orderMarkText.visibility = View.GONE
        }

        // 设置来源
        if (goodsOrderBean.parentOrder) {
            fromText.setText(R.string.member_shop)
        } else {
            fromText.setText(if ("member" == currentOrder!!.commodity.type)
                R.string.member_shop else R.string.scrore_exchange)
        }
    }


    /**
     * True when the order's shopkeeper_id matches the logged-in user's id.
     */
    fun isShopkeeperOrder(goodsOrderBean: GoodsOrderBean): Boolean {
        return goodsOrderBean.shopkeeper_id == AppApplication.getMyUserId()
    }

    /**
     * The repay button is looked up on each call and only its enabled state changes; the throttled
     * click listener stays attached.
     */
    fun setRepayEnabled(isEnabled: Boolean) {
        rootView.findViewById<TextView>(R.id.tv_repay).isEnabled = isEnabled
    }

}
