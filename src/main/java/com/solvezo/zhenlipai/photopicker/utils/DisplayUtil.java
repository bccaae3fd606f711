package com.solvezo.zhenlipai.photopicker.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the display density of the system resources.
 */
public class DisplayUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
