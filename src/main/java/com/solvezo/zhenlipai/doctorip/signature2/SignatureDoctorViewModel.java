/*
 * Fetches the doctor's signing status from VideoService and exposes it, or a failure description,
 * as LiveData. fetchDoctorInfo checks connectivity first and then enqueues checkDoctorSign. Each
 * callback path posts to one of the two LiveData fields, and the failure paths also log through
 * LogReporter.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class SignatureDoctorViewModel extends ViewModel {

    private final MutableLiveData<SignCheckResult> mDoctorInfo = new MutableLiveData<>();

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    private final LogReporter mLogReporter;

    private final SavedStateHandle mHandle;

    @Inject
    public SignatureDoctorViewModel(SavedStateHandle handle, VideoService apiService, NetworkChecker checker,
            LogReporter logReporter) {
        mHandle = handle;
        mApiService = apiService;
        mNetworkChecker = checker;
        mLogReporter = logReporter;
    }

    public void fetchDoctorInfo() {
        // Without an active network no request is made, and the generic network error is posted at
        // once.
        if (mNetworkChecker.hasActiveNetwork()) {
            mApiService.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
                @Override
                public void onNetworkError(int code, String stateMessage, String responseString) {
                    mLogReporter.reportLog("dip-checksign", null, "network: " + code + " - "+ stateMessage + " - " + responseString);
                    // Failures carry "doctorInfo" and then "network" or "api" as their first two
                    // ErrorInfo arguments, which tell the failure cases apart.
                    mErrorInfo.postValue(new ErrorInfo("doctorInfo", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int statusCode, String stateMessage) {
                    mLogReporter.reportLog("dip-checksign", null, "api: " + statusCode + " - "+ stateMessage);
                    // A null or empty server message falls back to the same generic text used for
                    // network errors.
                    if (stateMessage != null && !stateMessage.isEmpty()) {
                        mErrorInfo.postValue(new ErrorInfo("doctorInfo", "api", stateMessage));
                    } else {
                        mErrorInfo.postValue(new ErrorInfo("doctorInfo", "api", "网络状况不佳，请稍后再试"));
                    }
                }

                @Override
                public void onServiceSuccess(SignCheckResult result) {
                    // result must be non-null here. Only when either flag is 0 is the whole result
                    // written out as JSON with Jackson and logged. An exception while writing the
                    // JSON skips the log but still posts the result.
                    if (result.getRegFlag() ==0 || result.getSignFlag() == 0) {
                        try {
                            ObjectWriter writer = new ObjectMapper().writerFor(SignCheckResult.class);
                            String resultJson = writer.writeValueAsString(result);
                            mLogReporter.reportLog("dip-checksign", resultJson, null);
                        } catch (Exception e) {
                        }
                    }
                    // postValue may be called from any thread, and observers receive the value on
                    // the main thread.
                    mDoctorInfo.postValue(result);
                }
            }));
        } else {
            mErrorInfo.postValue(new ErrorInfo("doctorInfo", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * The getters return read-only LiveData views of the mutable fields, so only this ViewModel
     * can post values.
     */
    public LiveData<SignCheckResult> getDoctorInfo() {
        return mDoctorInfo;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

}
