package com.evratix.thinksnsplus

import android.os.Looper
import org.robolectric.Shadows.shadowOf

object TestUtil {
    /** Runs the main looper until cond holds or 5 s pass; returns cond. */
    @JvmStatic
    fun await(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(10)
        }
        return cond()
    }
}
