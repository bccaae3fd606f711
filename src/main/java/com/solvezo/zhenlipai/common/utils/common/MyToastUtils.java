/*
 * Shows a message as a short toast and quietly does nothing when the context is null.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.widget.Toast;

public class MyToastUtils {

    public static void showShort(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
