package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key/value store (one SharedPreferences file). Missing keys load as 0, "", false.
 * The "splicing" helpers keep a list of strings under one key, joined by a separator, newest
 * first.
 */
public class SharedPreferenceUtil {

    private static final String PREFERENCE_NAME = "zhenlipai_preferences";

    private static volatile SharedPreferenceUtil sInstance;

    private final SharedPreferences mPreferences;
    private final Context mApp;

    private SharedPreferenceUtil(Context context) {
        mApp = context.getApplicationContext();
        mPreferences = mApp.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** One store per application: a new application (a new process, or a new test's host) gets its own. */
    public static SharedPreferenceUtil getInstance(Context context) {
        SharedPreferenceUtil instance = sInstance;
        if (instance != null && context == null) {
            return instance;
        }
        if (instance == null || instance.mApp != context.getApplicationContext()) {
            synchronized (SharedPreferenceUtil.class) {
                instance = sInstance;
                if (instance == null || instance.mApp != context.getApplicationContext()) {
                    sInstance = instance = new SharedPreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    public void save(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, Boolean value) {
        save(key, value != null && value);
    }

    public String loadStrPrefer(String key) {
        return mPreferences.getString(key, "");
    }

    public int loadIntPrefer(String key) {
        return mPreferences.getInt(key, 0);
    }

    public long loadLongPrefer(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public boolean loadBooleanPrefer(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean loadBooleanPrefer(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void removeKey(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * The list stored under key, split on separator, empty entries dropped.
     */
    public List<String> getSplicingList(String key, String separator) {
        List<String> list = new ArrayList<>();
        String stored = loadStrPrefer(key);
        if (TextUtils.isEmpty(stored)) {
            return list;
        }
        for (String s : stored.split(java.util.regex.Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Puts value at the head of the list stored under key, dropping an older copy of it and the
     * entries past maxCount. Returns true if the stored list changed.
     */
    public boolean buildSplicingStr(String value, String key, String separator, int maxCount) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        List<String> list = getSplicingList(key, separator);
        if (!list.isEmpty() && value.equals(list.get(0))) {
            return false;
        }
        list.remove(value);
        list.add(0, value);
        while (maxCount > 0 && list.size() > maxCount) {
            list.remove(list.size() - 1);
        }
        save(key, TextUtils.join(separator, list));
        return true;
    }

    /**
     * Adds item at the head of the caller's list when the list does not hold it yet, and stores
     * the list under key. Returns true if item was added.
     */
    public boolean checkSplicingContain(String key, List<String> list, String item, String separator) {
        if (TextUtils.isEmpty(item) || list == null || list.contains(item)) {
            return false;
        }
        list.add(0, item);
        save(key, TextUtils.join(separator, list));
        return true;
    }

    /**
     * Removes one value from the list stored under key.
     */
    public void removeOneFromSplicing(String value, String key, String separator) {
        List<String> list = getSplicingList(key, separator);
        if (list.remove(value)) {
            save(key, TextUtils.join(separator, list));
        }
    }

    /**
     * Clears the list stored under key and the caller's copy of it.
     */
    public void removeSplicingStr(String key, List<String> list) {
        removeKey(key);
        if (list != null) {
            list.clear();
        }
    }
}
