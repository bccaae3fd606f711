/*
 * Checks whether the user should be reminded to renew a contract: checkRenewTip asks the contract
 * repository for a renewal tip and posts either the tip or an error. Both outcomes carry back the
 * caller's fromType and extras unchanged, so the observer can tell which request produced them and
 * continue with the same bundle. Results go through postValue, so the callback may run on any
 * thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

//合同续约提醒
public class ContractRenewViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final ContractRepository mRepository;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> mContractRenewTip = new MutableLiveData<>();

    @Inject
    public ContractRenewViewModel(SavedStateHandle stateHandle, ContractRepository repository) {
        this.mStateHandle = stateHandle;
        this.mRepository = repository;
    }

    /**
     * The success value is a map with the keys "result" (the tip, possibly null), "fromType" and
     * "extras", and observers read it by these exact keys.
     */
    public void checkRenewTip(String userId, String fromType, Bundle extras) {
        mRepository.checkRenewTip(userId, new VideoNetworkCallback<RenewTip>() {
            @Override
            public void onNetworkError(int responseCode, String message, String errBodyMsg) {
                // Network errors carry the callback's message text, not the response code.
                ErrorInfo errorInfo = new ErrorInfo("checkRenewTip", "network", message);
                errorInfo.extra1 = fromType;
                errorInfo.extra2 = extras;
                mErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onStatusError(int statusCode, String desc) {
                // fromType goes in extra1 and extras in extra2, matching the values in the success
                // map.
                ErrorInfo errorInfo = new ErrorInfo("checkRenewTip", "api", desc);
                errorInfo.extra1 = fromType;
                errorInfo.extra2 = extras;
                mErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onServiceSuccess(RenewTip object) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", object);
                result.put("fromType", fromType);
                result.put("extras", extras);
                mContractRenewTip.postValue(result);
            }
        });
    }

    public LiveData<Map<String, Object>> getContractRenewTip() {
        return mContractRenewTip;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
