package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import com.evratix.baseproject.base.TSActivity

/** Opens the orders of the extra "user_type": "user", "shopkeeper" or "admin". */
class GoodsOrderMsgListActivity : TSActivity() {
    override fun getFragment() = GoodsOrderMsgListFragment()
}
