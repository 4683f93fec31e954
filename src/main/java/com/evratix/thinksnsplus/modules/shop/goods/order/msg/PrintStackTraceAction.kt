/*
 * Logs a throwable's stack trace, and one shared instance serves as an Rx error callback.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import rx.functions.Action1

class PrintStackTraceAction : Action1<Throwable> {
    override fun call(t: Throwable?) {
        t!!.printStackTrace()
    }

    companion object {
        val instance = PrintStackTraceAction()
    }
}
