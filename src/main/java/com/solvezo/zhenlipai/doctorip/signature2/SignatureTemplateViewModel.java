/*
 * Loads a renewal contract plan for the sign and plan ids held in the saved state and exposes
 * either the plan or an error through LiveData. Both ids are read once in the constructor.
 * fetchPlanContract then checks connectivity and enqueues an asynchronous VideoService call whose
 * callback posts to one of the two LiveData fields. Values arrive through postValue, so observers
 * registered through getPlanContract and getErrorInfo are notified later on the main thread, not
 * inside fetchPlanContract.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class SignatureTemplateViewModel extends ViewModel {

    private final SavedStateHandle mHandle;
    private final MutableLiveData<RenewPlanContract> mPlanContract = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    /**
     * This field is never null or empty after construction, because a missing id becomes "0".
     */
    private final String mSignId;
    private final String mPlanId;

    @Inject
    public SignatureTemplateViewModel(SavedStateHandle savedStateHandle,
                                      VideoService apiService, NetworkChecker checker) {
        mHandle = savedStateHandle;
        mApiService = apiService;
        mNetworkChecker = checker;
        // A missing or empty "es_sid" entry falls back to "0". For example, an empty string "" is
        // stored as "0", so the request always carries a non-empty id.
        String signId = mHandle.get("es_sid");
        if (signId != null && !signId.isEmpty()) {
            mSignId = signId;
        } else {
            mSignId = "0";
        }
        // "esdpid" uses the same fallback, so an absent plan id is sent as "0".
        String planId = mHandle.get("esdpid");
        if (planId != null && !planId.isEmpty()) {
            mPlanId = planId;
        } else {
            mPlanId = "0";
        }
    }

    public void fetchPlanContract() {
        // When there is no network, no request is made and the same network ErrorInfo as
        // onNetworkError is posted.
        if (mNetworkChecker.hasActiveNetwork()) {
            // 联网
            mApiService.getRenewContractPlan(mPlanId, mSignId).enqueue(new CommonCallback<RenewPlanContract>(new VideoNetworkCallback<RenewPlanContract>() {
                @Override
                public void onNetworkError(int httpCode, String msg, String errorBody) {
                    Log.i("getRenewContractPlan", "onNetworkError");
                    // The HTTP code, message and body are ignored. Only the "network" category and
                    // a fixed text reach observers, which lets them tell this case apart from
                    // "api" errors.
                    mErrorInfo.postValue(new ErrorInfo("templates", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int status, String msg) {
                    Log.i("getRenewContractPlan", "onStatusError");
                    // A null or empty server message is replaced with the generic text, so the
                    // posted error always has something to display.
                    if (msg == null || msg.isEmpty()) {
                        mErrorInfo.postValue(new ErrorInfo("templates", "api", "网络状况不佳，请稍后再试"));
                    } else {
                        mErrorInfo.postValue(new ErrorInfo("templates", "api", msg));
                    }
                }

                @Override
                public void onServiceSuccess(RenewPlanContract renewPlanContract) {
                    Log.i("getRenewContractPlan", "onServiceSuccess");
                    // A null success body posts nothing, so neither LiveData changes and observers
                    // receive no update.
                    if (renewPlanContract != null) {
                        mPlanContract.postValue(renewPlanContract);
                    }
                }
            }));
        } else {
            // 没有网络
            mErrorInfo.postValue(new ErrorInfo("templates", "network", "网络状况不佳，请稍后再试"));
        }

    }

    /**
     * The field is exposed as read-only LiveData so that only this view model can post to it.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<RenewPlanContract> getPlanContract() {
        return mPlanContract;
    }
}
