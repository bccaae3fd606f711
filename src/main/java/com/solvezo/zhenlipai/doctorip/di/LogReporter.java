package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a doctor-IP log entry (feature, value, error) to the app's log ingest through AnalyzeUtil,
 * which drops it unless remote logging is enabled in the build.
 */
public class LogReporter {
    private final Context mContext;

    public LogReporter(Context appContext) {
        mContext = appContext;
    }

    public void reportLog(String feature, String value, String error) {
        reportLog(feature, value, error, false);
    }

    /**
     * @param success true when the entry records a successful call
     */
    public void reportLog(String feature, String value, String error, boolean success) {
        JSONObject log = new JSONObject();
        try {
            log.put("feature", feature);
            if (value != null) {
                log.put("value", value);
            }
            if (error != null) {
                log.put("error", error);
            }
            log.put("success", success);
        } catch (JSONException ignored) {
        }
        AnalyzeUtil.reportLog(mContext, log);
    }
}
