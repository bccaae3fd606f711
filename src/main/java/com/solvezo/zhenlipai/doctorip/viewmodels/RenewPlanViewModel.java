/*
 * Loads a renew-plan contract for a plan and signature id through SignatureRepository and exposes
 * it as LiveData. A loading flag blocks overlapping requests. Every callback outcome clears the
 * flag. Failures go to a separate ErrorInfo stream, tagged "fetch-plan" with either "network" or
 * "api".
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;

import javax.inject.Inject;

public class RenewPlanViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;

    private final SignatureRepository mRepository;

    private final MutableLiveData<Boolean> mPlanLoading = new MutableLiveData<>();
    private final MutableLiveData<RenewPlanContract> mRenewPlanContract = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    @Inject
    public RenewPlanViewModel(SavedStateHandle stateHandle, SignatureRepository repository) {
        mStateHandle = stateHandle;
        mRepository = repository;
        // The flag starts as false rather than null, so the first fetch passes the guard. setValue
        // here requires the constructor to run on the main thread.
        mPlanLoading.setValue(false);
    }


    public void fetchPlanContract(String planId,
                                  String signId) {
        // If a request is still in flight (the flag is true), the call is dropped rather than
        // queued, so only one fetch runs at a time.
        Boolean value = mPlanLoading.getValue();
        if (value != null && value) {
            return;
        }
        // setValue, not postValue, marks loading at once, so a second call made straight after on
        // the main thread already sees true.
        mPlanLoading.setValue(true);
        mRepository.getRenewContractPlan(planId, signId, new VideoNetworkCallback<RenewPlanContract>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorData) {
                // The HTTP status is appended to the user-facing text; for example, code 503
                // yields a message ending in "(503)".
                mErrorInfo.postValue(new ErrorInfo("fetch-plan", "network", "网络状况不佳，请稍后再试(" + httpCode + ")"));
                mPlanLoading.postValue(false);
            }

            @Override
            public void onStatusError(int code, String message) {
                mErrorInfo.postValue(new ErrorInfo("fetch-plan", "api", message));
                mPlanLoading.postValue(false);

            }

            @Override
            public void onServiceSuccess(RenewPlanContract result) {
                // Callbacks use postValue, which may be called from any thread; the contract is
                // posted before the flag is cleared.
                mRenewPlanContract.postValue(result);
                mPlanLoading.postValue(false);
            }

        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<RenewPlanContract> getRenewPlanContract() {
        return mRenewPlanContract;
    }
}
