/*
 * View model that fetches a YikuInfoResp and sends an update request through VideoService,
 * reporting to the UI through four LiveData streams: loading, error, sync success and the fetched
 * response. Each request method first checks for an active network, posts loading true, and
 * enqueues a call wrapped in CommonCallback. In every callback it posts loading false before
 * posting the error or the result. Values go through postValue, so callbacks may run off the main
 * thread while observers still receive them on the main thread.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.HashMap;

import javax.inject.Inject;

public class YiKuInfoViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    /**
     * Both requests report errors on this one stream, tagged refresh. The second tag separates a
     * connection failure (network, with a fixed message) from a server status error (api, carrying
     * the server's message).
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    /**
     * Only ever posted true, once per successful sync. Nothing in this class posts false, so after
     * the first success it stays true.
     */
    private final MutableLiveData<Boolean> mSycnSuccess = new MutableLiveData<>();
    private final MutableLiveData<YikuInfoResp> mYikuInfoResp = new MutableLiveData<>();


    @Inject
    public YiKuInfoViewModel(SavedStateHandle savedStateHandle, NetworkChecker networkChecker,
                             VideoService videoService) {
        mStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = videoService;
    }

    public void getYiKuInfo() {
        // Without an active network the method returns silently: no loading flag and no error are
        // posted, so the UI gets no signal at all.
        if (mNetworkChecker.hasActiveNetwork()) {
            // Because postValue is used, if loading true and false are both posted before the main
            // thread dispatches, observers may only see false.
            mLoading.postValue(true);
            // The request is sent with an empty parameter map.
            HashMap<String, String> params = new HashMap<>();
            mApiService.getYkCertifyInfo(params).enqueue(new CommonCallback<>(new VideoNetworkCallback<YikuInfoResp>() {
                @Override
                public void onNetworkError(int code, String message, String body) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int code, String message) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
                }

                @Override
                public void onServiceSuccess(YikuInfoResp serviceData) {
                    mLoading.postValue(false);
                    mYikuInfoResp.postValue(serviceData);
                }
            }));
        }
    }

    public void SycnYiKuInfo(int type, String payType) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.iddetifyUpdate(type, payType).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int code, String message, String body) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int code, String message) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
                }

                @Override
                public void onServiceSuccess(Object serviceData) {
                    // Success ends loading and posts the sync flag; the response body is ignored.
                    mLoading.postValue(false);
                    mSycnSuccess.postValue(true);
                }
            }));
        }
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getSycnSuccess() {
        return mSycnSuccess;
    }

    public LiveData<YikuInfoResp> getYikuInfoResp() {
        return mYikuInfoResp;
    }
}
