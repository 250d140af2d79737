// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made, so payV2 answers unpaid
// ("6001", cancelled by the user) unless a test calls setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {}

    /** For tests only: make later payV2 calls answer paid ("9000") or unpaid ("6001"). */
    public static void setPaidForTest(boolean answerPaid) { paid = answerPaid; }

    /**
     * Returns at once and ignores isShowPayLoading, unlike the real payV2, which blocks during
     * Alipay's payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
