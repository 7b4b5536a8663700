// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a payment service that can't be had here; billing).
// payV2 answers at once that nothing was paid: resultStatus "4000" (payment failed), with an empty result and a memo,
// the keys of Alipay's result map. Only a test may make it answer otherwise, through setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "4000";

    private static volatile String sResultStatus = UNPAID;

    /**
     * The activity is ignored here; the real PayTask uses it to show Alipay's payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Alipay's answer to an order string; here always "not paid" unless a test said otherwise. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "支付宝不可用，未付款" : "");
        return result;
    }

    /** For tests only: the resultStatus the next payments answer with (null sets "not paid" again). */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus == null ? UNPAID : resultStatus;
    }
}
