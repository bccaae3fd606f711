/*
 * Fetches advertisements, enlistment info and a read count from VideoService and publishes the
 * results through LiveData for the UI to observe. Each public request method first asks
 * NetworkChecker for an active network, sets loading to true, then enqueues the service call
 * wrapped in CommonCallback. Every callback branch then resets loading and posts either data or an
 * ErrorInfo. The loading and error LiveData are shared by all three requests, so overlapping calls
 * report into the same streams. Values are set with postValue, so callbacks may run on any thread.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class AdvertisementViewModel extends ViewModel {

    /**
     * Shared error stream: getAdsList posts "checkSign" entries, the other two requests post
     * "checkUpdate" or, when offline, "refresh", so observers can tell the sources apart by that
     * first argument.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo;
    private final MutableLiveData<Boolean> mLoading;
    private final MutableLiveData<List<AdvertisementResp>> mAdsResp;
    private final MutableLiveData<DoctorEnlistInfo> mEnrollInfo;
    private final MutableLiveData<Integer> readNumber;


    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;


    @Inject
    public AdvertisementViewModel(SavedStateHandle stateHandle,
                                  NetworkChecker networkChecker,
                                  VideoService apiService) {
        mErrorInfo = new MutableLiveData<>();
        mLoading = new MutableLiveData<>();

        mAdsResp = new MutableLiveData<>();
        mEnrollInfo = new MutableLiveData<>();
        readNumber = new MutableLiveData<>();

        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    public void getAdsList(Context context) {
        // The application context is captured for the callback, which can run after the calling
        // screen is gone, so the logging call never holds that caller's context.
        final Context app = context.getApplicationContext();
        // With no active network this method does nothing: loading is not touched and no ErrorInfo
        // is posted.
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.getIdAds().enqueue(new CommonCallback<>(new VideoNetworkCallback<List<AdvertisementResp>>() {
                @Override
                public void onNetworkError(int errorCode, String msg, String errorBody) {
                    // Reporting is best effort: any exception while building the JSON or logging
                    // is swallowed, so the error and loading updates below still run.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("feature", "dip-checksign");
                        json.put("error", "network: " + errorCode + " - " + msg + " - " + errorBody);

                        AnalyzeUtil.reportLog(app, json);
                    } catch (Exception e) {
                    }
                    mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "网络状况不佳，请稍后再试"));
                    mLoading.postValue(false);
                }

                @Override
                public void onStatusError(int errorCode, String msg) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("feature", "dip-checksign");
                        json.put("error", "api: " + errorCode + " - " + msg);

                        AnalyzeUtil.reportLog(app, json);
                    } catch (Exception e) {
                    }
                    // A null server message is replaced by the generic network text, so the posted
                    // ErrorInfo always carries a message.
                    if (msg == null) msg = "网络状况不佳，请稍后再试";
                    mErrorInfo.postValue(new ErrorInfo("checkSign", "api", msg));
                    mLoading.postValue(false);
                }

                @Override
                public void onServiceSuccess(List<AdvertisementResp> result) {
                    // A null result only clears loading; mAdsResp keeps whatever list it held
                    // before.
                    if (result != null) {
                        // Keep only the ads marked for display
                        List<AdvertisementResp> data = new ArrayList<>();
                        for (AdvertisementResp datum : result) {
                            // Only items with a positive display flag survive, in their original
                            // order; for flags [1, 0, 2] the posted list has the first and third
                            // items, and an all-zero response posts an empty list.
                            if (datum.getIsDisplay() > 0) {
                                data.add(datum);
                            }
                        }

                        mLoading.postValue(false);
                        mAdsResp.postValue(data);
                    } else {
                        mLoading.postValue(false);
                    }
                }
            }));
        }
    }

    /**
     * Fetches the enlistment record for the given id and posts it to mEnrollInfo unchanged,
     * including a null result.
     */
    public void getEnlistInfo(int enRollId) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            new HashMap<>();

            mApiService.getEnlistInfo(enRollId).enqueue(new CommonCallback<>(new VideoNetworkCallback<DoctorEnlistInfo>() {
                @Override
                public void onNetworkError(int errorCode, String msg, String errorBody) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int errorCode, String msg) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", msg == null ? "网络状况不佳，请稍后再试" : msg));
                }

                @Override
                public void onServiceSuccess(DoctorEnlistInfo result) {
                    mLoading.postValue(false);
                    mEnrollInfo.postValue(result);
                }
            }));
        } else {
            // Offline, the failure is reported at once without calling the service, and loading is
            // forced to false.
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Calls the service's setEnlistNumber endpoint for the id and publishes the read count from
     * its response.
     */
    public void setEnlistNumber(int enRollId) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.setEnlistNumber(enRollId).enqueue(new CommonCallback<>(new VideoNetworkCallback<AdsReadInfo>() {
                @Override
                public void onNetworkError(int errorCode, String msg, String errorBody) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onStatusError(int errorCode, String msg) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", msg == null ? "网络状况不佳，请稍后再试" : msg));
                }

                @Override
                public void onServiceSuccess(AdsReadInfo result) {
                    mLoading.postValue(false);
                    // A null response is published as zero reads, so observers of readNumber
                    // always receive a number after success.
                    if (result != null) {
                        readNumber.postValue(result.getReadNumber());
                    } else {
                        readNumber.postValue(0);
                    }
                }
            }));
        } else {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * The getters hand out the MutableLiveData itself, so callers can observe it and can also set
     * values on it.
     */
    public MutableLiveData<List<AdvertisementResp>> getAdsResp() {
        return mAdsResp;
    }

    public MutableLiveData<DoctorEnlistInfo> getEnrollInfo() {
        return mEnrollInfo;
    }

    public MutableLiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public MutableLiveData<Boolean> getLoading() {
        return mLoading;
    }

    public MutableLiveData<Integer> getReadNumber() {
        return readNumber;
    }
}
