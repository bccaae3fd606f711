/*
 * Builds a log name prefix from the user id, the app version code, a fixed version tag, the device
 * manufacturer and the current time, joined by hyphens and ending with one. The shared formatter
 * keeps only minutes, so calls within one minute yield the same prefix.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.os.Build;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DoctorIpLogSupport {
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd-HHmm");

    private DoctorIpLogSupport() {
    }

    public static String genLogPrefix() {
        return VideoServiceUserInfoInterceptor.sUserId + "-" + VideoServiceUserInfoInterceptor.sAppVerCode + "-dv-13.6-"
                + Build.MANUFACTURER + "-" + SDF.format(new Date()) + "-";
    }
}
