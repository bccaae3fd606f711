package com.solvezo.library.pay.zfb;

import android.app.Activity;

/**
 * Alipay checkout. No Alipay client library is part of this build, so no order can be paid here:
 * every call answers with Alipay's "order payment failed" status (4000).
 */
public class ZFBPay {

    public static final String RESULT_STATUS_FAILED = "4000";

    /**
     * Runs on a worker thread; returns the resultStatus of the payment.
     */
    public static String Pay(Activity activity, String orderInfo) {
        return RESULT_STATUS_FAILED;
    }
}
