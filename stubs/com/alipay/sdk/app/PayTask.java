// Stand-in for the Alipay payment call (com.alipay.sdk.app.PayTask), written from its payV2
// callers. The Alipay app and cashier are not part of this build: payV2 answers the SDK's
// "user cancelled" status (resultStatus 6001, no memo), so no order is ever paid. Only a test may
// set another answer, through testResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status payV2 and AuthTask.authV2 answer when the user leaves the Alipay flow. */
    public static final String STATUS_USER_CANCEL = "6001";
    /** For tests only: when set, payV2 answers a copy of it instead of the cancel status. */
    public static volatile Map<String, String> testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> preset = testResult;
        return preset != null ? new HashMap<>(preset) : cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCEL);
        result.put("result", "");
        return result;
    }
}
