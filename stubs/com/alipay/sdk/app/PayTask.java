// Stand-in for the Alipay SDK's PayTask (no registry serves the SDK): only what this app calls.
// It is a billing stand-in: no payment service is here, so no order is ever paid; every payment
// answers resultStatus "4000" (order payment failed), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** resultStatus, result and memo, as the SDK answers. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service here: the order was not paid");
        return result;
    }
}
