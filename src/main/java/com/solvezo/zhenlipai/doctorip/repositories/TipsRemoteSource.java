/*
 * Queries and reports showcase tips of a given type through VideoService, checking in the same
 * order as SignatureRemoteSource. An inactive network is reported at once as code -3 with an empty
 * response string, and a missing service as code -2 with a null response string. Otherwise the
 * call is enqueued with a CommonCallback wrapping the caller's callback.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class TipsRemoteSource {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public TipsRemoteSource(VideoService service, NetworkChecker checker) {
        mApiService = service;
        mNetworkChecker = checker;
    }

    public void queryShowcaseTip(int tipType, VideoNetworkCallback<ShowcaseTipResponse> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }

        if (mApiService != null) {
            // tipType is sent unchecked, and the typed response reaches the callback through
            // CommonCallback.
            mApiService.queryShowcaseTip(tipType).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void reportShowcaseTips(int tipType, VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }

        if (mApiService != null) {
            // Only the tip type is sent, and the result body is typed as Object.
            mApiService.reportShowcaseTip(tipType).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
