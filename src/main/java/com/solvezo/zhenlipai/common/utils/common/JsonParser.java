/*
 * Neither helper throws: getString gives "" for a null object, null key or missing value, and
 * parseIatResult returns what it joined before any error.
 */
package com.solvezo.zhenlipai.common.utils.common;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Small JSON helpers: a null-safe string read, and the text of a speech-dictation result
 * ({"ws":[{"cw":[{"w":"..."}]}]}, first candidate of each word).
 */
public class JsonParser {

    public static String getString(JSONObject jo, String key) {
        if (jo == null || key == null) {
            return "";
        }
        return jo.optString(key, "");
    }

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used, so words "a" and "b" give "ab". A
                // word with no candidates throws, which ends the loop and keeps the text joined so
                // far.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
