/*
 * Stores strings in a static concurrent map that every caller shares for the life of the process,
 * and it is empty again after a restart. CommunityOssStsTokenFetcher reads its upload path from
 * here.
 */
package com.solvezo.zhenlipai.utils.oss;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内存字符串缓存（进程重启后自动清除）。
 */
public final class RuntimeCache {

    private static final Map<String, String> sCache = new ConcurrentHashMap<>();

    private RuntimeCache() {
    }

    public static void set(String key, String value) {
        // ConcurrentHashMap rejects a null key or value, so call remove to clear an entry.
        sCache.put(key, value);
    }

    public static String get(String key) {
        return sCache.get(key);
    }

    public static String getOrDefault(String key, String defaultValue) {
        String v = sCache.get(key);
        return v != null ? v : defaultValue;
    }

    public static void remove(String key) {
        sCache.remove(key);
    }

    public static void clear() {
        sCache.clear();
    }

    public static boolean contains(String key) {
        return sCache.containsKey(key);
    }
}
