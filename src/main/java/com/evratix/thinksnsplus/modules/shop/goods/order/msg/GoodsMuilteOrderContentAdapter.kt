/*
 * Draws one goods line inside an order for a multi-type list. It shows title, chosen norm names,
 * quantity and, unless built for the info view, a unit price.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.modules.shop.shopping_cart.ShoppingCartAdapter
import com.evratix.thinksnsplus.utils.ShopUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/** A goods row of an order: title, chosen norms, unit price (left out in the info view) and quantity. */
class GoodsMuilteOrderContentAdapter(private val isInfoView: Boolean) : ItemViewDelegate<GoodsOrderBean> {
    override fun getItemViewLayoutId() = R.layout.item_goods_order_content

    /**
     * Claims every item, so within its adapter it handles all rows.
     */
    override fun isForViewType(item: GoodsOrderBean, position: Int) = true

    override fun convert(holder: ViewHolder, item: GoodsOrderBean, position: Int) {
        val context = holder.convertView.context
        // Adds the norms' extra to the market price, and a missing commodity counts as 0. For
        // example, 1000 plus norms of 250 gives 1250, shown as "12.50".
        val price = (item.commodity?.market_price ?: 0L) + ShoppingCartAdapter.getGoodsNorms(item)
        // Null norms give an empty line. Otherwise the names are joined with spaces.
        holder.setText(R.id.tv_content_title, item.commodity?.title)
                .setText(R.id.tv_content_norms, item.norms.orEmpty().joinToString(" ") { it.name })
                .setText(R.id.tv_content_price, context.getString(R.string.yuan_foramt, ShopUtils.convertPriceToStr(context, price)))
                .setText(R.id.tv_content_count, context.getString(R.string.order_goods_count_format, item.quantity))
                .setVisible(R.id.tv_content_price, !isInfoView)
    }
}
