/*
 * Reads the channel name from the manifest's UMENG_CHANNEL meta-data and caches it in a static
 * field after the first lookup. It also reports force-market status from the device maker or a
 * huawei channel.
 */
package com.solvezo.zhenlipai.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChannelUtil {
    public static final List<String> NOT_UPDATE_DEVICES = Arrays.asList(
            "xiaomi", "huawei", "honor"
    );

    public static final List<String> FORCE_MARKET_DEVICES = Arrays.asList(
            "xiaomi", "huawei", "honor", "oppo", "vivo"
    );

    // Shared cache; once it is non-null, later calls return it without reading the manifest, even
    // if they pass a different default.
    public static String sUmengChannel;

    public static String getUmengChannel(Context context, String defaultChannel) {
        if (sUmengChannel == null) {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("UMENG_CHANNEL")) {
                        String channel = bundle.getString("UMENG_CHANNEL");
                        if (channel != null) {
                            sUmengChannel = channel.trim();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // Covers a missing key, a blank value, a lookup failure and a null context; a null
            // defaultChannel leaves the cache null, so the next call retries the manifest.
            if (TextUtils.isEmpty(sUmengChannel)) {
                sUmengChannel = defaultChannel;
            }
        }

        return sUmengChannel;
    }

    public static boolean isForceMarket(Context context, String defaultChannel) {
        String manufacturer = Build.MANUFACTURER;
        // Lower-casing and trimming lets a reported maker such as " Xiaomi" match the list entry
        // "xiaomi".
        manufacturer = manufacturer.toLowerCase(Locale.CHINA);
        manufacturer = manufacturer.trim();

        boolean deviceForceMarket = FORCE_MARKET_DEVICES.contains(manufacturer);

        // True for any listed maker; otherwise true only when the channel equals huawei in any
        // letter case, and only this branch triggers the manifest lookup.
        return deviceForceMarket || "huawei".equalsIgnoreCase(getUmengChannel(context, defaultChannel));
    }
}
