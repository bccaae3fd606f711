/*
 * An in-memory string map for the whole process, reached through a lazily created singleton;
 * nothing here writes it to storage.
 */
package com.solvezo.zhenlipai.common.constant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class CommonStorage {
    private final Map<String, String> mRuntimeValues = new HashMap<>();

    private CommonStorage() {
    }

    private static CommonStorage sCommonStorage;

    public static CommonStorage getInstance() {
        if (sCommonStorage == null) {
            synchronized (CommonStorage.class) {
                if (sCommonStorage == null) {
                    sCommonStorage = new CommonStorage();
                }
            }
        }
        return sCommonStorage;
    }

    /**
     * Testing containsKey instead of a null result from get means a key stored with a null value
     * returns null rather than defaultValue.
     */
    public String getValue(String key, String defaultValue) {
        return mRuntimeValues.containsKey(key) ? mRuntimeValues.get(key) : defaultValue;
    }

    public void setValue(String key, String value) {
        mRuntimeValues.put(key, value);
    }

    public Object remove(String key) {
        return mRuntimeValues.remove(key);
    }

    public void removeWithPrefix(String prefix) {
        // Matching keys are collected first and removed in a second loop, because removing from
        // the map while iterating its key set throws ConcurrentModificationException; with prefix
        // "a", the keys "ab" and "ac" are removed and "ba" stays.
        Set<String> cacheKeySet = new TreeSet<>();
        for (String key : mRuntimeValues.keySet()) {
            if (key.startsWith(prefix)) {
                cacheKeySet.add(key);
            }
        }
        for (String key : cacheKeySet) {
            mRuntimeValues.remove(key);
        }
    }
}
