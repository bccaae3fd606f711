/*
 * Holds one process-wide map of arbitrary objects keyed by string. The nested holder class creates
 * the single instance on the first getInstance call. put ignores null keys and values, so a null
 * from get means the key is absent.
 */
package com.solvezo.zhenlipai.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单缓存
 */
public final class RuntimeCache {

    // 缓存器
    private Map<String, Object> mCache;

    // 当前用户
    public static final String YIKU_CURRENT_USER = "yiku_current_user";

    // app_weixin_api_key
    public static final String APP_WEIXIN_API_KEY = "app_weixin_api_key";

    private RuntimeCache() {
        mCache = new HashMap<>();
    }

    public static RuntimeCache getInstance() {
        return Holder.sRuntimeCache;
    }

    /**
     * 置入缓存
     *  @param key 键
     * @param value 值
     */
    public void put(String key, Object value) {
        // Dropping nulls here keeps the map free of null values, which is what lets get treat null
        // as "absent".
        if (key != null && value != null) {
            mCache.put(key, value);
        }
    }

    /**
     * 获取缓存
     * @param key 键
     * @return 指定键的值
     */
    public Object get(String key) {
        return (key != null && mCache.containsKey(key)) ? mCache.get(key) : null;
    }

    public Object remove(String key) {
        return key != null ? mCache.remove(key) : null;
    }

    /**
     * The JVM creates sRuntimeCache once, when Holder is first touched by getInstance, without
     * explicit locking.
     */
    private static class Holder {
        private static final RuntimeCache sRuntimeCache = new RuntimeCache();
    }

}
