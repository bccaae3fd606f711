/*
 * Exposes a screen's certification-info fetch and sync requests as LiveData streams. Each request
 * first asks NetworkChecker for a connection, raises the loading flag, and enqueues a VideoService
 * call wrapped in CommonCallback. On every outcome it clears loading before posting the response,
 * a success flag or an ErrorInfo. The refusal flag is set only when callers invoke beRefuse. Every
 * update uses postValue, so it can be made from callback threads, and observers receive it later
 * on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.HashMap;

import javax.inject.Inject;

@HiltViewModel
public class MultiYiKuInfoViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    /**
     * Shared by both requests, and both use the same "refresh" tag, so an observer cannot tell
     * from the ErrorInfo alone whether the fetch or the sync failed.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    /**
     * Only ever set to true, once per successful sync, and never reset here.
     */
    private final MutableLiveData<Boolean> mSyncSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRefuse = new MutableLiveData<>();
    private final MutableLiveData<YikuInfoResp> mYikuInfoResp = new MutableLiveData<>();

    @Inject
    public MultiYiKuInfoViewModel(SavedStateHandle stateHandle, NetworkChecker networkChecker, VideoService apiService) {
        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    private final VideoService mApiService;


    /**
     * 获取医库信息接口
     */
    public void getYiKuInfo(int enlistid) {
        // With no active network the method returns silently, so neither a loading flag nor an
        // error is posted.
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            // String concatenation sends the id as its decimal text, e.g. 7 becomes "7".
            HashMap map = new HashMap<>();
            map.put("doctor_enlist_type_id", "" + enlistid);
            mApiService.getMultiYkCertifyInfo(map).enqueue(new CommonCallback<>(new VideoNetworkCallback<YikuInfoResp>() {
                @Override
                public void onNetworkError(int responseCode, String errorType, String errorMsg) {
                    // Transport failures ignore the callback's code and message and always post
                    // the fixed fallback text with kind "network".
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int statusCode, String statusMsg) {
                    mLoading.postValue(false);
                    // A null server message is replaced by the same fallback text, so this path
                    // never posts a null message.
                    if (statusMsg == null) statusMsg = "网络状况不佳，请稍后再试";
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", statusMsg));
                }

                @Override
                public void onServiceSuccess(YikuInfoResp data) {
                    mLoading.postValue(false);
                    mYikuInfoResp.postValue(data);
                }
            }));
        }
    }

    /**
     * Follows the same flow as getYiKuInfo, but the response body is discarded and only the
     * success flag is posted.
     */
    public void syncYiKuInfo(int type, String payType) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.multiIdentifyUpdate(type, payType).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int responseCode, String errorType, String errorMsg) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int statusCode, String statusMsg) {
                    mLoading.postValue(false);
                    if (statusMsg == null) statusMsg = "网络状况不佳，请稍后再试";
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", statusMsg));
                }

                @Override
                public void onServiceSuccess(Object data) {
                    mLoading.postValue(false);
                    mSyncSuccess.postValue(true);
                }
            }));
        }
    }

    /**
     * Sets the refusal flag without any network call; nothing in this class resets it.
     */
    public void beRefuse() {
        mRefuse.postValue(true);
    }

    /**
     * The getters return the mutable fields typed as LiveData, so observers can read values but
     * cannot post them.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getRefuse() {
        return mRefuse;
    }

    public LiveData<Boolean> getSyncSuccess() {
        return mSyncSuccess;
    }

    public LiveData<YikuInfoResp> getYikuInfoResp() {
        return mYikuInfoResp;
    }
}
