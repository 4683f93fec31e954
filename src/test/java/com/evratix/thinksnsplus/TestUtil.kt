package com.evratix.thinksnsplus

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import standin.api.ApiServer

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

    /** The mini-program code request is answered with this non-image body; other requests go on as before. */
    @JvmStatic
    fun miniCodeAnswers(body: String) {
        val real = ApiServer.current!!.dispatcher
        ApiServer.current!!.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = if (request.path!!.contains("getwxacodeunlimit"))
                MockResponse().setHeader("Content-Type", "application/json").setBody(body) else real.dispatch(request)
        }
    }
}
