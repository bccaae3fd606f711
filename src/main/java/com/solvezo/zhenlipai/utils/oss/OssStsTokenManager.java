/*
 * Keeps a process-wide map from business name to fetcher and caches the last token fetched for
 * each name. getToken returns the cached token while it is more than a minute from expiry;
 * otherwise it calls the fetcher synchronously and caches a non-null result. A failed fetch
 * returns null and leaves any older entry in place. fetchFreshToken always calls the fetcher and
 * never touches the cache, and invalidate and invalidateAll drop cached tokens but keep
 * registrations. A fetcher must be registered before its tokens are requested.
 */
package com.solvezo.zhenlipai.utils.oss;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OSS 临时凭证全局单例管理器。
 *
 * 通过此管理器可以完成状态管理，统一获取所全部的OssStsToken
 */
public class OssStsTokenManager {

    private static final String TAG = "OssStsTokenManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile OssStsTokenManager sInstance;

    /** Token 缓存池，key=bizName, value=OssStsToken */
    private final Map<String, OssStsToken> mTokenCache = new ConcurrentHashMap<>();

    /** TokenFetcher 注册表，key=bizName, value=OssStsTokenFetcher */
    private final Map<String, OssStsTokenFetcher> mFetcherRegistry = new ConcurrentHashMap<>();

    private OssStsTokenManager() {
    }

    public static OssStsTokenManager getInstance() {
        if (sInstance == null) {
            synchronized (OssStsTokenManager.class) {
                if (sInstance == null) {
                    sInstance = new OssStsTokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册业务对应的 TokenFetcher。
     *
     * @param bizName 业务标识
     * @param fetcher 对应的 TokenFetcher
     */
    public void registerFetcher(String bizName, OssStsTokenFetcher fetcher) {
        // A second registration under the same name replaces the first, and the name's cached
        // token stays until it expires or is invalidated. ConcurrentHashMap rejects a null key or
        // value with NullPointerException.
        mFetcherRegistry.put(bizName, fetcher);
    }

    /**
     * 获取 OSS 临时凭证（优先从缓存取，缓存中无有效 Token 则自动调用 Fetcher 同步获取）。
     *
     * @param bizName 业务标识
     * @return OssStsToken，获取失败时返回 null
     */
    public synchronized OssStsToken getToken(String bizName) {
        // 优先返回缓存中未过期的 Token
        OssStsToken cached = mTokenCache.get(bizName);
        // Because the method is synchronized, concurrent callers wait here. One fetch refills an
        // expired entry and later callers then get the cached result, but a slow fetch also blocks
        // requests for every other name.
        if (cached != null && !cached.isExpired()) {
            cached.setFresh(false);
            return cached;
        }

        // 委托对应 Fetcher 同步获取新 Token（不可在主线程调用）
        OssStsTokenFetcher fetcher = mFetcherRegistry.get(bizName);
        if (fetcher == null) {
            Log.w(TAG, "No TokenFetcher registered for bizName: " + bizName);
            return null;
        }

        OssStsToken freshToken = fetcher.fetchToken();
        if (freshToken != null) {
            // Marked fresh before caching; each later cache hit sets the same object back to
            // false.
            freshToken.setFresh(true);
            mTokenCache.put(bizName, freshToken);
        } else {
            Log.w(TAG, "Failed to fetch STS token for bizName: " + bizName);
        }
        return freshToken;
    }

    /**
     * 绕过缓存，直接调用 Fetcher 获取新 Token（结果不写入缓存）。
     *
     * @param bizName 业务名称
     * @return STS Token，获取失败时返回 null
     */
    public OssStsToken fetchFreshToken(String bizName) {
        // This method is not synchronized, so it can run at the same time as getToken.
        OssStsTokenFetcher fetcher = mFetcherRegistry.get(bizName);
        if (fetcher == null) {
            Log.w(TAG, "No TokenFetcher registered for bizName: " + bizName);
            return null;
        }
        OssStsToken freshToken = fetcher.fetchToken();
        if (freshToken == null) {
            Log.w(TAG, "Failed to fetch fresh STS token for bizName: " + bizName);
        } else {
            freshToken.setFresh(true);
        }
        return freshToken;
    }

    public OssStsTokenFetcher getFetcher(String bizName) {
        return mFetcherRegistry.get(bizName);
    }

    /**
     * The next getToken call for this name will go to the fetcher.
     */
    public void invalidate(String bizName) {
        mTokenCache.remove(bizName);
    }

    public void invalidateAll() {
        mTokenCache.clear();
    }
}
