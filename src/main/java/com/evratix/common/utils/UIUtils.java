package com.evratix.common.utils;

import android.os.SystemClock;

import java.util.Calendar;

public class UIUtils {
    private static final int TS_FOUNDED_YEAR = 2015;
    private static final long FAST_CLICK_WINDOW_MS = 500;
    private static long lastClickTime = -FAST_CLICK_WINDOW_MS;

    /** Years the service has run, as service_year_format shows them. */
    public static int getTSServiceYear() {
        return Calendar.getInstance().get(Calendar.YEAR) - TS_FOUNDED_YEAR;
    }

    /** True when called again within FAST_CLICK_WINDOW_MS of the previous call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        lastClickTime = now;
        // a clock that went back (a new run under test) starts a new window
        return since >= 0 && since < FAST_CLICK_WINDOW_MS;
    }
}
