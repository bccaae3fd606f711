package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.provider.Settings;

/**
 * A stable id of this device for the server's device token field (the Android id).
 */
public class DevicesDetector {

    public static String getuniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
