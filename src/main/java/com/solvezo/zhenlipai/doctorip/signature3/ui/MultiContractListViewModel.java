/*
 * Holds the contract list state for MultiContractListActivity. The list is seeded from the
 * saved-state entry under EXTRA_MULTI_LIST_RESP and replaced by network refreshes. Every update
 * uses postValue, so the methods and the network callbacks can run off the main thread. A refresh
 * also updates a loading flag and an error LiveData, and a separate check-all flag is kept
 * alongside.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;

import java.util.HashMap;

import javax.inject.Inject;

public class MultiContractListViewModel extends ViewModel {
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<ErrorInfo>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    /**
     * Starts as false; only updateForAllCheck changes it.
     */
    private final MutableLiveData<Boolean> mCheckAll = new MutableLiveData<>(false);

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    private final SavedStateHandle mStateHandle;

    private final MutableLiveData<MultiContractResp> mMultiContractResp;

    @Inject
    public MultiContractListViewModel(SavedStateHandle savedStateHandle, VideoService service,
                                      NetworkChecker networkChecker) {
        mStateHandle = savedStateHandle;
        mApiService = service;
        mNetworkChecker = networkChecker;
        // With the default view-model factory the handle holds the activity's intent extras, so
        // the LiveData starts with null when that extra is absent.
        MultiContractResp resp = savedStateHandle.get(MultiContractListActivity.EXTRA_MULTI_LIST_RESP);
        mMultiContractResp = new MutableLiveData<>(resp);
    }

    /**
     * checkSign goes out as the string "true" or "false" under the checkAll key. When there is no
     * network, only an error is posted and the loading flag is left as it was.
     */
    public void refreshContractList(boolean checkSign) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("checkAll", String.valueOf(checkSign));
            mApiService.getNeedSignContractList(map).enqueue(new CommonCallback<>(new VideoNetworkCallback<MultiContractResp>() {
                @Override
                public void onNetworkError(int code, String msg, String data) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int code, String msg) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", msg));
                }

                @Override
                public void onServiceSuccess(MultiContractResp resp) {
                    mLoading.postValue(false);
                    // Each success replaces the whole response, and observers rebuild the list
                    // from it.
                    mMultiContractResp.postValue(resp);
                }
            }));
        } else {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Only posts the flag; nothing in this class reads it back.
     */
    public void updateForAllCheck(boolean value) {
        mCheckAll.postValue(value);
    }


    public LiveData<Boolean> getCheckAll() {
        return mCheckAll;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<MultiContractResp> getMultiContractResp() {
        return mMultiContractResp;
    }
}
