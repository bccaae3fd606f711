// Stand-in for the beauty panel module of the Tencent video SDK demo: only what this app calls.
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Beauty settings for the recorder; saved in and loaded from the app's preferences. */
public class BeautyParams {
    private static final String PREFS = "liteav_beauty_params";
    private static final String KEY = "params";

    public int mBeautyStyle;
    public int mBeautyLevel;
    public int mWhiteLevel;

    /** The saved settings, or null when none were saved. */
    public static BeautyParams loadParams(Context context) {
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (text == null) return null;
        try {
            JSONObject json = new JSONObject(text);
            BeautyParams params = new BeautyParams();
            params.mBeautyStyle = json.optInt("style");
            params.mBeautyLevel = json.optInt("beauty");
            params.mWhiteLevel = json.optInt("white");
            return params;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveParams(Context context, BeautyParams params) {
        if (context == null || params == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("style", params.mBeautyStyle);
            json.put("beauty", params.mBeautyLevel);
            json.put("white", params.mWhiteLevel);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putString(KEY, json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }
}
