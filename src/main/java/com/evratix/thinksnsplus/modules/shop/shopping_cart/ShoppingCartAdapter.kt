package com.evratix.thinksnsplus.modules.shop.shopping_cart

import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean

/** The cart's goods pricing, shared by the order screens. */
object ShoppingCartAdapter {
    /** What the chosen norms add to the goods' price, in fen. */
    @JvmStatic
    fun getGoodsNorms(order: GoodsOrderBean): Long = order.norms?.sumOf { it.price } ?: 0L
}
