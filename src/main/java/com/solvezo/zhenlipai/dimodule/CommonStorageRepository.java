/*
 * Key-value store that writes through to a private SharedPreferences file and keeps an in-memory
 * map as a read cache. The constructor copies every stored entry into the map except keys starting
 * with "dip-". Those keys are read from disk on first access through a caching getter and are
 * cached from then on. Setters update the map first and then queue an asynchronous apply. Getters
 * check the map first, then fall back to SharedPreferences and cache whatever they read.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommonStorageRepository {
    private SharedPreferences mSharedPreferences;
    private static final String SP_NAME = "common_storage_repo";
    /**
     * Holds values loaded at construction plus any written or read since then. A key mapped to
     * null still counts as present.
     */
    private Map<String, Object> mRuntimeStorage = new HashMap<>();

    @Inject
    public CommonStorageRepository(Context application){
        mSharedPreferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Map<String, ?> all = mSharedPreferences.getAll();
        if (all != null){
            Set<String> keys = all.keySet();
            for (String key : keys){
                Object value = all.get(key);
                // Keys with the "dip-" prefix are kept out of memory at startup. They enter the
                // map only once they are set or read through a caching getter.
                if (!key.startsWith("dip-")) { //run time key, do not cache
                    mRuntimeStorage.put(key, value);
                }
            }
        }
    }

    public boolean containsKey(String key){
        // Also checks disk, so a "dip-" key that has not been read yet is still found.
        return mRuntimeStorage.containsKey(key) || mSharedPreferences.contains(key);
    }

    public void set(String key, String value){
        mRuntimeStorage.put(key, value);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply writes asynchronously, but the map was updated first, so reads in the same process
        // see the new value at once.
        editor.apply();
    }

    public void set(String key, int value){
        mRuntimeStorage.put(key, value);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void set(String key, long value){
        mRuntimeStorage.put(key, value);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public String getString(String key){
        return getString(key, null);
    }

    public String getString(String key, String defaultValue){
        if (mRuntimeStorage.containsKey(key)){
            // A cached value of any type is converted to text. For example, after set(key, 5),
            // getString returns "5". A cached null returns defaultValue.
            return mRuntimeStorage.get(key) == null ? defaultValue : String.valueOf(mRuntimeStorage.get(key));
        }else{
            if (mSharedPreferences.contains(key)){
                // Reached for keys that were skipped at startup, such as "dip-" keys. If the
                // stored value is not a String, SharedPreferences.getString throws
                // ClassCastException.
                String result = mSharedPreferences.getString(key, defaultValue);
                mRuntimeStorage.put(key, result);
                return result;
            }
            return defaultValue;
        }
    }

    /**
     * Reads only the in-memory map and never the disk, so an uncached "dip-" key returns
     * defaultValue even when a value is stored.
     */
    public String getStringNoCache(String key, String defaultValue){
        if (mRuntimeStorage.containsKey(key)){
            return mRuntimeStorage.get(key) == null ? defaultValue : String.valueOf(mRuntimeStorage.get(key));
        }else{
            return defaultValue;
        }
    }

    public int getInt(String key){
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue){
        if (mRuntimeStorage.containsKey(key)){
            Object object = mRuntimeStorage.get(key);
            // A cached value of another type yields defaultValue instead of being converted. For
            // example, after set(key, 5L), getInt(key) returns the default.
            if (object instanceof Integer) {
                return (int) object;
            }
            return defaultValue;
        }else {
            if (mSharedPreferences.contains(key)) {
                int result = mSharedPreferences.getInt(key, defaultValue);
                mRuntimeStorage.put(key, result);
                return result;
            }
            return defaultValue;
        }
    }

    public long getLong(String key){
        // Uses -1L when the key is absent or when the cached value is not a Long.
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue){
        if (mRuntimeStorage.containsKey(key)){
            Object object = mRuntimeStorage.get(key);
            if (object instanceof Long) {
                return (long) object;
            }
            return defaultValue;
        }else {
            if (mSharedPreferences.contains(key)) {
                long result = mSharedPreferences.getLong(key, defaultValue);
                mRuntimeStorage.put(key, result);
                return result;
            }
            return defaultValue;
        }
    }

    public void remove(String key){
        // A null key is ignored, and any exception raised while removing is swallowed.
        try {
            if (key != null) {
                mRuntimeStorage.remove(key);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.remove(key);
                editor.apply();
            }
        } catch (Exception ignored) {
        }
    }
}
