/*
 * Keeps key–value settings in one private SharedPreferences file behind a single, lazily created
 * instance, so callers can store and read booleans, strings, ints and floats by key. The first
 * getInstans call fixes both the preferences object and one shared Editor. Every write goes
 * through that editor and commits at once. Every read goes straight to the preferences and returns
 * a default when the key is absent.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    public static final String SHARED_PREFERENCES = "CacheUtils";
    public static final String CITY = "CITY";//当前程序选择的城市
    public static final String FirstApp = "FirstApp";//程序第一次打开
    public static final String LITER_HIS_DATA = "LITER_HIS_DATA";//文献管理历史记录

    /**
     * Created on the first getInstans call and kept for the life of the process; nothing resets
     * it.
     */
    private static CacheUtils mCacheUtils;
    private SharedPreferences mPreferences;
    /**
     * One editor is reused for every write and clear, and each change is committed before the
     * method returns.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Only the first caller's Activity is used to open the file; later calls return the existing
     * instance and ignore their argument.
     */
    public static CacheUtils getInstans(Activity activity) {
        if (mCacheUtils == null) {
            mCacheUtils = new CacheUtils(activity);
        }
        return mCacheUtils;
    }

    private CacheUtils(Activity activity) {
        mPreferences = activity.getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * 设置数据
     *
     * @param pKey
     * @param pData
     */
    public void setData(String pKey, Object pData) {
        // Only Boolean, String, Integer and Float values are stored; any other type, such as Long
        // or null, puts nothing, though commit still runs.
        if (pData instanceof Boolean) {
            mEditor.putBoolean(pKey, (Boolean) pData);
        } else if (pData instanceof String) {
            mEditor.putString(pKey, (String) pData);
        } else if (pData instanceof Integer) {
            mEditor.putInt(pKey, (Integer) pData);
        } else if (pData instanceof Float) {
            mEditor.putFloat(pKey, (Float) pData);
        }
        // commit writes synchronously and returns a success flag, which is not checked here.
        mEditor.commit();
    }

    /**
     * 取出boolean类型数据，默认false
     *
     * @param pKey
     * @return
     */
    public Boolean getBoolean(String pKey) {
        return getBoolean(pKey, false);
    }

    /**
     * 取出boolean类型数据
     *
     * @param pKey
     * @param pDefData
     * @return
     */
    public Boolean getBoolean(String pKey, Boolean pDefData) {
        // SharedPreferences throws ClassCastException if the key was stored with a different type.
        return mPreferences.getBoolean(pKey, pDefData);
    }

    /**
     * 取出String类型数据，默认空字符串
     *
     * @param pKey
     * @return
     */
    public String getString(String pKey) {
        return getString(pKey, "");
    }

    /**
     * 取出String类型数据
     *
     * @param pKey
     * @param pDefData
     * @return
     */
    public String getString(String pKey, String pDefData) {
        return mPreferences.getString(pKey, pDefData);
    }

    /**
     * 取出int类型数据，默认0
     *
     * @param pKey
     * @return
     */
    public int getInt(String pKey) {
        return getInt(pKey, 0);
    }

    /**
     * 取出int类型数据
     *
     * @param pKey
     * @param pDefData
     * @return
     */
    public int getInt(String pKey, int pDefData) {
        return mPreferences.getInt(pKey, pDefData);
    }

    /**
     * 取出float类型数据，默认0
     *
     * @param pKey
     * @return
     */
    public Float getFloat(String pKey) {
        return getFloat(pKey, 0.0f);
    }

    /**
     * 取出float类型数据
     *
     * @param pKey
     * @param pDefData
     * @return
     */
    public Float getFloat(String pKey, Float pDefData) {
        return mPreferences.getFloat(pKey, pDefData);
    }

    /**
     * 清除缓存文件
     *
     * @param context
     */
    public void clearAll(Context context) {
        // Removes every key in this file, not only those named by the constants above.
        mEditor.clear();
        mEditor.commit();
    }
}
