/*
 * Reports whether the device has a connected active network, returning false instead of throwing
 * when the context, permission or system service is missing.
 */
package com.solvezo.zhenlipai.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

public final class ConnectionUtil {

    private ConnectionUtil() {
    }

    public static boolean hasActiveNetwork(Context context) {
        if (context == null) {
            return false;
        }

        // Without ACCESS_NETWORK_STATE the ConnectivityManager query would be refused, so this
        // answers false first.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) ==
                PackageManager.PERMISSION_DENIED) {
            return false;
        }

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network getActiveNetworkInfo returns null; the exception that follows
            // is caught and the result is false.
            return NetworkInfo.State.CONNECTED == networkInfo.getState();
        } catch (Exception ignore) {
        }

        return false;
    }
}
