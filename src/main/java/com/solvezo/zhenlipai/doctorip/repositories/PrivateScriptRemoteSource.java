/*
 * Sends private-script requests to the injected VideoService: create, update and a paged list. No
 * result is stored locally. Each method first reports -3 to the callback when no network is
 * active, then -2 when the service is null. Otherwise it enqueues the call with the caller's
 * callback wrapped in a CommonCallback. A null callback turns both failures into silent returns.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.network.ScriptCreateResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class PrivateScriptRemoteSource {
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public PrivateScriptRemoteSource(
            VideoService apiService,
            NetworkChecker networkChecker
    ){
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * Title, content and sourceScriptId are passed through unchanged. The result type is
     * ScriptCreateResult, unlike update, which reports a plain Object.
     */
    public void createPrivateScript(
            String title,
            String content,
            String sourceScriptId,
            VideoNetworkCallback<ScriptCreateResult> callback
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

        mApiService.createPrivateScript(title, content, sourceScriptId)
                .enqueue(new CommonCallback<>(callback));
    }

    /**
     * Sends scriptId, title and content with no local checks on any of them.
     */
    public void updatePrivateScript(
            String scriptId,
            String title,
            String content,
            VideoNetworkCallback<Object> callback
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

        mApiService.updatePrivateScript(scriptId, title, content)
                .enqueue(new CommonCallback<>(callback));
    }

    /**
     * The page arguments are not clamped here, unlike in queryRecordsV2.
     */
    public void fetchPrivateScriptList(
            long pageNo,
            long pageSize,
            VideoNetworkCallback<ListPageResponse<ScriptItem>> callback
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

        // The business type is read from a static field on VideoServiceUserInfoInterceptor at call
        // time. The list request therefore uses whatever value that field holds when the request
        // is made, not when this object was built.
        final int businessType = VideoServiceUserInfoInterceptor.sEnlistTypeId;
        mApiService.fetchPrivateScriptList(pageNo, pageSize, businessType)
                .enqueue(new CommonCallback<>(callback));
    }
}
