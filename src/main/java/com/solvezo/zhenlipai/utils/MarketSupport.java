package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the installed app market (this app when packageName is null).
 */
public class MarketSupport {

    public static void jumpToMarket(Activity activity, String packageName) {
        // A null activity gives no context for the intent or toast, so the call quietly does
        // nothing.
        if (activity == null) {
            return;
        }
        String pkg = packageName == null ? activity.getPackageName() : packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets the market open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(activity, "未找到应用市场", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
