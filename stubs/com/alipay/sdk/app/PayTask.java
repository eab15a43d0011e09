// Stand-in for the Alipay SDK (com.alipay.sdk.app, a billing service that isn't rebuilt here):
// no Alipay app or service is reachable, so payV2 answers unpaid, resultStatus "4000" (payment
// failed). Nothing in the app changes that; only a test may set another answer for itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answerForTests = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the following payV2 calls answer. */
    public static void setResultStatusForTests(String resultStatus) {
        answerForTests = resultStatus;
    }

    /**
     * orderInfo and showPayLoading are ignored; the Alipay SDK would start paying the order and
     * block until it ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerForTests);
        result.put("result", "");
        result.put("memo", "支付宝不可用");
        return result;
    }
}
