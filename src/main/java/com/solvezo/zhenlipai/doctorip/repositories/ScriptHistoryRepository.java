/*
 * Reads and updates a user's script history on the remote VideoService. Both methods use the guard
 * order seen elsewhere: no active network gives -3, a null service gives -2, and only then is the
 * request enqueued with a CommonCallback around the caller's callback.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class ScriptHistoryRepository {
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ScriptHistoryRepository(VideoService apiService, NetworkChecker checker) {
        mApiService = apiService;
        mNetworkChecker = checker;
    }

    /**
     * The Context argument is never read, and pageNo and pageSize go to the service unchanged.
     */
    public void queryScriptHistoryList(
            Context context,
            long pageNo,
            long pageSize,
            VideoNetworkCallback<ListPageResponse<ScriptItem>> callback
    ) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }

            return;
        }

        if (mApiService == null) {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }

            return;
        }

        // businessType is read from the interceptor's static field at call time, as in
        // fetchPrivateScriptList.
        final int businessType = VideoServiceUserInfoInterceptor.sEnlistTypeId;
        mApiService.queryScriptHistory(pageNo, pageSize, businessType)
                .enqueue(new CommonCallback<>(callback));
    }

    /**
     * Sends scriptId to updateScriptToHistory, and the callback receives a plain Object result.
     * Context is unused here too.
     */
    public void updateScriptToHistory(
            Context context,
            String scriptId,
            VideoNetworkCallback<Object> callback
    ){
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }

            return;
        }

        if (mApiService == null) {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }

            return;
        }

        mApiService.updateScriptToHistory(scriptId)
                .enqueue(new CommonCallback<>(callback));
    }
}
