package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import com.evratix.baseproject.base.TSActivity

/** Opens the goods detail for the extra "goods_id" (Long). */
class GoodsDetailContanerActivity : TSActivity() {
    override fun getFragment() = GoodsDetailContanerFragment()
}
