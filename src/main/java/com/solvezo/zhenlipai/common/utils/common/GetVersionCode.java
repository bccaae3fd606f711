package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

/**
 * The version text shown on the about screens (the package's version name).
 */
public class GetVersionCode {

    public static String getVersionCode(Context context) {
        return VersionManage.getVersionName(context);
    }
}
