/*
 * Shows short toasts with the application context that UGCKit.init saved, so the caller needs no
 * context of its own.
 */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

/**
 * Toasts with the application context, from any thread. Nothing is shown before UGCKit.init.
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void toastShortMessage(final String message) {
        final Context context = UGCKit.getAppContext();
        if (context == null || message == null) {
            return;
        }
        // Posting to the main looper lets worker threads call this. The toast shows after the call
        // returns, even from the main thread.
        sMainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
