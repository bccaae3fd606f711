/*
 * Returns the display height in pixels from the display metrics of the given context's resources.
 */
package com.solvezo.zhenlipai.utils.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowsSizeUtils {

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
