/*
 * Loads the multi-material contract list and supplement-sign records from VideoService and
 * publishes them as LiveData for the UI to observe. Each request method first checks connectivity
 * and, when offline, posts a network ErrorInfo and returns. Otherwise it sets loading to true and
 * enqueues an asynchronous call whose callback resets loading to false before posting data or an
 * ErrorInfo. The user id is fixed at construction, and all three request methods share the same
 * loading and error streams.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiMaterialSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature3.SupplementSignResp;

import java.util.List;

import javax.inject.Inject;

public class MultiMaterialListViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;

    private final LoginUserRepository mUserRepository;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    /**
     * A decimal string: the logged-in user's id, or "0" for a guest. getMaterialList parses it
     * with Long.parseLong, which throws NumberFormatException on anything non-numeric.
     */
    private final String mUserId;


    /**
     * Holds the last successful list, posted from the callback through postValue.
     */
    private final MutableLiveData<List<MultiContractItem>> mMultiMaterialResp = new MutableLiveData<>();
    private final MutableLiveData<SupplementSignResp> mSupplementSignResp = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    /**
     * Set only to true, when getSupplementSignWZJD gets a 404 or an empty record. This class never
     * posts false.
     */
    private final MutableLiveData<Boolean> mDirectChangeInfo = new MutableLiveData<>();

    @Inject
    public MultiMaterialListViewModel(SavedStateHandle mStateHandle,
                                      LoginUserRepository mUserRepository,
                                      NetworkChecker mNetworkChecker,
                                      VideoService apiService) {
        this.mStateHandle = mStateHandle;
        this.mUserRepository = mUserRepository;
        this.mNetworkChecker = mNetworkChecker;
        this.mApiService = apiService;

        // Read once, so a later login or logout does not change mUserId for this ViewModel's
        // lifetime.
        LoginUser loginUser = mUserRepository.getLoginUser();

        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }

    /**
     * Returned as LiveData so that only this ViewModel can post values.
     */
    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * 获取物料列表信息
     */
    public void getMaterialList() {
        // The offline check runs before loading is set, so the early return leaves loading
        // untouched and sends no request.
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }

        // postValue works from any thread, but several quick posts may collapse into the last
        // value before observers run.
        mLoading.postValue(true);

        MultiMaterialSubmitRequest request = new MultiMaterialSubmitRequest();
        // For a guest, "0" parses to 0L and is sent as the user id.
        request.setUserId(Long.parseLong(mUserId));
        // The type id is read from a static field on the interceptor at call time, not when the
        // ViewModel is built.
        request.setMenListTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId);

        // Each of the three overrides below clears loading first, so the loading flag stops on
        // every outcome.
        mApiService.getMultiMaterialList(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<List<MultiContractItem>>() {
            @Override
            public void onNetworkError(int code, String message, String errorString) {
                mLoading.postValue(false);
                // Transport failures ignore code and message and always show the fixed network
                // text.
                mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int status, String message) {
                mLoading.postValue(false);
                // The server's message is shown when present. For example, status 500 with a null
                // message shows the fallback text under type "api".
                if (null == message) {
                    message = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
            }

            @Override
            public void onServiceSuccess(List<MultiContractItem> multiMaterialResp) {
                mLoading.postValue(false);
                // Posted as received; an empty or null list is not reported as an error here.
                mMultiMaterialResp.postValue(multiMaterialResp);
            }
        }));
    }

    public LiveData<List<MultiContractItem>> getMultiMaterialResp() {
        return mMultiMaterialResp;
    }

    /**
     * 获取补签信息
     */
    public void getSupplementSign() {
        // Same guard, loading and error handling as getMaterialList, but the call takes no request
        // body and needs no user id.
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }

        mLoading.postValue(true);

        mApiService.getSupplementSign().enqueue(new CommonCallback<>(
                new VideoNetworkCallback<SupplementSignResp>() {
                    @Override
                    public void onNetworkError(int code, String message, String errorString) {
                        mLoading.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        mLoading.postValue(false);
                        if (null == message) {
                            message = "网络状况不佳，请稍后再试";
                        }
                        mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
                    }

                    @Override
                    public void onServiceSuccess(SupplementSignResp response) {
                        mLoading.postValue(false);
                        // Shares mSupplementSignResp with getSupplementSignWZJD, so observers
                        // cannot tell which call produced a value.
                        mSupplementSignResp.postValue(response);
                    }
                }));
    }

    public LiveData<SupplementSignResp> getSupplementSignResp() {
        return mSupplementSignResp;
    }

    /**
     * 获取补签信息（WZJD）
     */
    public void getSupplementSignWZJD() {
        // Differs from getSupplementSign only in its endpoint and in signalling mDirectChangeInfo
        // instead of an error on some outcomes.
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }

        mLoading.postValue(true);

        mApiService.getSupplementSignWZJD().enqueue(new CommonCallback<>(
                new VideoNetworkCallback<SupplementSignResp>() {
                    @Override
                    public void onNetworkError(int code, String message, String errorString) {
                        mLoading.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        mLoading.postValue(false);
                        // Status 404 posts no ErrorInfo; only mDirectChangeInfo fires.
                        if(status == 404){
                            // 404 时直接切换
                            mDirectChangeInfo.postValue(true);
                        }else{
                            if (null == message) {
                                message = "网络状况不佳，请稍后再试";
                            }
                            mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
                        }

                    }

                    @Override
                    public void onServiceSuccess(SupplementSignResp response) {
                        mLoading.postValue(false);
                        // Posted before the check below, so observers of getSupplementSignResp can
                        // also receive null or an all-zero response.
                        mSupplementSignResp.postValue(response);

                        // Both ids must be zero to switch. For example, signId 0 with planId 5
                        // counts as a record and posts nothing to mDirectChangeInfo.
                        if(null == response || (response.getSignId() == 0 && response.getPlanId() == 0)) {
                            // 无签署记录和计划时直接切换
                            mDirectChangeInfo.postValue(true);
                        }
                    }
                }));
    }

    public LiveData<Boolean> getDirectChangeInfo() {
        return mDirectChangeInfo;
    }
}
