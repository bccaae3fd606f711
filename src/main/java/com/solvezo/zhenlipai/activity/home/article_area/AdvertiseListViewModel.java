/*
 * Loads an ad-space listing and records an enlist count through VideoService, exposing the
 * results, a loading flag and errors as LiveData for a UI to observe. Each request method first
 * asks NetworkChecker for an active network; when offline it posts loading false and an ErrorInfo,
 * and sends nothing. Otherwise it posts loading true and enqueues a Retrofit call. The call's
 * VideoNetworkCallback branches then post loading false along with either data or an ErrorInfo.
 * Every update goes through postValue, so it can come from any thread, and observers receive it
 * later on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.AdsReadInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.AdvertiseSpaceInfo;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

@HiltViewModel
public class AdvertiseListViewModel extends ViewModel {

    /**
     * These holders are private and mutable, but the getters at the end of the class hand them out
     * typed as read-only LiveData, so only this class can write to them.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<AdvertiseSpaceInfo> mAdsResp = new MutableLiveData<>();
    private final MutableLiveData<DoctorEnlistInfo> mEnrollInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> readNumber = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public AdvertiseListViewModel(@NonNull SavedStateHandle stateHandle, @NonNull NetworkChecker checker,
                              @NonNull VideoService service) {
        mStateHandle = stateHandle;
        mNetworkChecker = checker;
        mApiService = service;
    }

    /**
     * Requests the ad space for an optional location. The result arrives later through getAdsResp,
     * and failures through getErrorInfo. Only the application context is captured by the callback,
     * so an Activity passed in is not held while the call is in flight.
     */
    public void getAdsList(Context context, String location) {
        final Context app = context.getApplicationContext();
        final NetworkChecker checker = mNetworkChecker;
        // Offline short-circuit: it posts loading false and an error tagged "list"/"network", then
        // returns without a request, so observers still leave any loading state.
        if (!checker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("list", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        HashMap<String, String> params = new HashMap<>();
        // The enlist type id is always sent as the string "0". The location key is added only when
        // TextUtils.isEmpty is false: null or "" sends no location at all, while "bj" sends
        // location=bj.
        params.put("doctor_enlist_type_id", "0");
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        final Call<CommonResponse<AdvertiseSpaceInfo>> call = mApiService.getMultiAds(params);
        // The anonymous VideoNetworkCallback is handed to CommonCallback, and that wrapper is what
        // gets enqueued on the call.
        final Callback<CommonResponse<AdvertiseSpaceInfo>> callback = new CommonCallback<>(new VideoNetworkCallback<AdvertiseSpaceInfo>() {
            @Override
            public void onNetworkError(int code, String errMsg, String errStr) {
                // Reporting is best effort. Any exception while building or sending the log is
                // swallowed, so the error and loading updates below are still posted.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("feature", "dip-checksign");
                    jo.put("error", "network: " + code + " - " + errMsg + " - " + errStr);
                    AnalyzeUtil.reportLog(app, jo);
                    Log.e("Fix", jo.toString());
                } catch (Exception e) {
                }
                // The error source here is "checkSign", not the "list" used in the offline case,
                // so observers that switch on the source see different values for the same
                // request.
                mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "网络状况不佳，请稍后再试"));
                mLoading.postValue(false);
            }

            @Override
            public void onStatusError(int code, String errMsg) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("feature", "dip-checksign");
                    jo.put("error", "api: " + code + " - " + errMsg);
                    AnalyzeUtil.reportLog(app, jo);
                    Log.e("Fix", jo.toString());
                } catch (Exception e) {
                }
                // A null server message falls back to the fixed network text, so this branch never
                // posts an ErrorInfo with null text.
                String msg = errMsg;
                if (msg == null) {
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("checkSign", "api", msg));
                mLoading.postValue(false);
            }

            @Override
            public void onServiceSuccess(AdvertiseSpaceInfo data) {
                // A null payload only clears loading. mAdsResp keeps its previous value and
                // observers receive no new ad data.
                if (data != null) {
                    mLoading.postValue(false);
                    mAdsResp.postValue(data);
                }else {
                    mLoading.postValue(false);
                }
            }
        });
        call.enqueue(callback);
    }


    /**
     * Sends an enlist-number update for multId via setMultiEnlistNumber and posts the returned
     * read count to getReadNumber. The offline handling matches getAdsList, except that the error
     * is tagged "refresh".
     */
    public void setEnlistNumber(int multId) {
        final NetworkChecker checker = mNetworkChecker;
        if (!checker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        final Call<CommonResponse<AdsReadInfo>> call = mApiService.setMultiEnlistNumber(multId);
        final Callback<CommonResponse<AdsReadInfo>> callback = new CommonCallback<>(new VideoNetworkCallback<AdsReadInfo>() {
            @Override
            public void onNetworkError(int code, String errMsg, String errStr) {
                // Log rejects a null message
                Log.e("Fix", String.valueOf(errMsg));
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int code, String errMsg) {
                Log.e("Fix", String.valueOf(errMsg));
                // Loading is cleared before the error is posted, in the same order as the network
                // branch above.
                mLoading.postValue(false);
                String msg = errMsg;
                if (msg == null) {
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", msg));
            }

            @Override
            public void onServiceSuccess(AdsReadInfo data) {
                // Loading clears first. A null payload still emits 0, so each successful call
                // delivers exactly one count to observers.
                mLoading.postValue(false);
                if (data != null) {
                    readNumber.postValue(data.getReadNumber());
                } else {
                    readNumber.postValue(0);
                }
            }
        });
        call.enqueue(callback);
    }

    public LiveData<AdvertiseSpaceInfo> getAdsResp() {
        return mAdsResp;
    }

    public LiveData<DoctorEnlistInfo> getEnrollInfo() {
        return mEnrollInfo;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Integer> getReadNumber() {
        return readNumber;
    }

}
