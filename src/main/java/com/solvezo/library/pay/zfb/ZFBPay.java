package com.solvezo.library.pay.zfb;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay checkout: hands the order that the server signed to the Alipay SDK, which takes the user
 * through the payment.
 */
public class ZFBPay {

    /**
     * Runs on a worker thread (the SDK blocks until the payment ends); returns its resultStatus
     * ("9000" paid, "6001" cancelled by the user, others failed or unknown).
     */
    public static String Pay(Activity activity, String orderInfo) {
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        return result.get("resultStatus");
    }
}
