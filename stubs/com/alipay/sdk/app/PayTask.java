// Stands in for Alipay's PayTask (billing stand-in): answers unpaid (6001) unless a test set the next status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<String> nextResultStatus = new AtomicReference<>();
    private static final AtomicReference<String> lastOrderInfo = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Tests: the status the next payV2 answers (once). */
    public static void setNextResultStatus(String status) {
        nextResultStatus.set(status);
    }

    /** Tests: the order info the last payV2 was given. */
    public static String getLastOrderInfo() {
        return lastOrderInfo.get();
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo.set(orderInfo);
        String status = nextResultStatus.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("memo", status == null ? "用户中途取消" : "");
        return result;
    }
}
