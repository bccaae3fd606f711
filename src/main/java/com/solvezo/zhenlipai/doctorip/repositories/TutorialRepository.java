/*
 * Sends three asynchronous VideoService requests and reports each result through an optional
 * VideoNetworkCallback. Every method follows the same order. It first asks NetworkChecker whether
 * a network is active, and if not it reports code -3 and stops. Otherwise it enqueues the call
 * with a CommonCallback wrapping the caller's callback, or reports code -2 when the service is
 * null. A null callback is accepted: the -3 and -2 paths then just return, and the enqueue path
 * still sends the request.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

public class TutorialRepository {
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public TutorialRepository(VideoService apiService, NetworkChecker networkChecker) {
        this.mApiService = apiService;
        this.mNetworkChecker = networkChecker;
    }

    /**
     * caseId goes to queryShowcaseDetail unchanged, and the result is delivered as a list of
     * CommonContentShow.
     */
    public void queryShowcaseDetail(long caseId, @Nullable VideoNetworkCallback<List<CommonContentShow>> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        // Guards against a VideoService supplied as null. The -2 error passes null as its third
        // argument, while the -3 path passes an empty string.
        if (mApiService != null) {
            mApiService.queryShowcaseDetail(caseId).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    /**
     * type goes straight to fetchTutorials with no range check.
     */
    public void fetchManual(int type, @Nullable VideoNetworkCallback<TutorialChapter> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.fetchTutorials(type).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void fetchBadWords(@Nullable VideoNetworkCallback<BadWordResp> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.fetchBadWords().enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
