package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for Alipay's PayTask (billing service), with only what OpenVipActivity calls. It
 * takes no payment: every order answers unpaid, resultStatus "6001" (cancelled by the user).
 * Only a test's own call to answerPaidForTest(true) makes it answer "9000" (paid).
 */
public class PayTask {
    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer "9000" (paid), false "6001" again. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order string; blocks like the real one. Answers the keys resultStatus,
     * result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is ignored; the real payV2 opens Alipay's payment screen.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        return result;
    }
}
