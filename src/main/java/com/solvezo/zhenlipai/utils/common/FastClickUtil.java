package com.solvezo.zhenlipai.utils.common;

/**
 * Guards against double taps: true only when the last accepted click is more than 1 s ago.
 */
public class FastClickUtil {

    private static final long MIN_INTERVAL = 1000;
    private static long sLastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime >= MIN_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
