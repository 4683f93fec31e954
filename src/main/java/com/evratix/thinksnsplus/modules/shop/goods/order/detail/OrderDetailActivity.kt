package com.evratix.thinksnsplus.modules.shop.goods.order.detail

import com.evratix.baseproject.base.TSActivity

/** Opens the order detail for the extra "order" (the order's JSON). */
class OrderDetailActivity : TSActivity() {
    override fun getFragment() = OrderDetailFragment()
}
