/*
 * Fetches a filtered ad list, a DoctorEnlistInfo record and an enlist read count through
 * VideoService, and publishes each, along with loading and error state, as LiveData. Each request
 * method checks NetworkChecker, posts loading true, and enqueues a Retrofit call whose
 * VideoNetworkCallback posts loading false plus either data or an ErrorInfo. getAdsList differs
 * from the other two: it returns silently when offline and drops ads whose display flag is not
 * positive. Several getters return the MutableLiveData itself, so code outside the class can also
 * post into those streams.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import android.content.Context;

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
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

@HiltViewModel
public class AdvertisementViewModel extends ViewModel {

    /**
     * The holders are written with postValue from network callbacks. Observers get the latest
     * value on the main thread, and a rapid burst may collapse to its last value.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<List<AdvertisementResp>> mAdsResp = new MutableLiveData<>();
    private final MutableLiveData<DoctorEnlistInfo> mEnrollInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> readNumber = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public AdvertisementViewModel(@NonNull SavedStateHandle stateHandle, @NonNull NetworkChecker checker,
                              @NonNull VideoService service) {
        mStateHandle = stateHandle;
        mNetworkChecker = checker;
        mApiService = service;
    }

    /**
     * Unlike the other two requests, being offline posts nothing here: no error and no loading
     * change, so an observer keeps whatever loading state it last saw.
     */
    public void getAdsList(Context context) {
        final Context app = context.getApplicationContext();
        final NetworkChecker checker = mNetworkChecker;
        if (!checker.hasActiveNetwork()) {
            return;
        }
        mLoading.postValue(true);
        // getIdAds takes no arguments, so the request is the same whatever the caller passes.
        final Call<CommonResponse<List<AdvertisementResp>>> call = mApiService.getIdAds();
        final Callback<CommonResponse<List<AdvertisementResp>>> callback = new CommonCallback<>(new VideoNetworkCallback<List<AdvertisementResp>>() {
            @Override
            public void onNetworkError(int code, String errMsg, String errStr) {
                // Reporting is best effort. Exceptions while building or sending the log are
                // swallowed so that the error and loading updates below still happen.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("feature", "dip-checksign");
                    jo.put("error", "network: " + code + " - " + errMsg + " - " + errStr);
                    AnalyzeUtil.reportLog(app, jo);
                } catch (Exception e) {
                }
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
                } catch (Exception e) {
                }
                // A null server message is replaced by the fixed network text, so the posted
                // ErrorInfo always carries a message.
                String msg = errMsg;
                if (msg == null) {
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("checkSign", "api", msg));
                mLoading.postValue(false);
            }

            @Override
            public void onServiceSuccess(List<AdvertisementResp> data) {
                // Keeps only entries whose getIsDisplay() is above zero, in the order received;
                // flags 1, 0, 2 yield a two-item list. An empty filtered list is still posted,
                // while a null payload only clears loading and leaves mAdsResp unchanged.
                if (data!=null){
                    List<AdvertisementResp> list = new ArrayList<>();
                    for (AdvertisementResp advertisementResp : data) {
                        if (advertisementResp.getIsDisplay()>0) {
                            list.add(advertisementResp);
                        }
                    }
                    mLoading.postValue(false);
                    mAdsResp.postValue(list);
                }else {
                    mLoading.postValue(false);
                }
            }
        });
        call.enqueue(callback);
    }


    /**
     * Fetches the DoctorEnlistInfo for multId via getMultiEnlistInfo and posts it to
     * getEnrollInfo. When offline it posts loading false and an error tagged "refresh".
     */
    public void getEnlistInfo(int multId) {
        final NetworkChecker checker = mNetworkChecker;
        if (!checker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        Map<String, String> params = new HashMap<>();
        final Call<CommonResponse<DoctorEnlistInfo>> call = mApiService.getMultiEnlistInfo(multId);
        final Callback<CommonResponse<DoctorEnlistInfo>> callback = new CommonCallback<>(new VideoNetworkCallback<DoctorEnlistInfo>() {
            @Override
            public void onNetworkError(int code, String errMsg, String errStr) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int code, String errMsg) {
                mLoading.postValue(false);
                String msg = errMsg;
                if (msg == null) {
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", msg));
            }

            @Override
            public void onServiceSuccess(DoctorEnlistInfo data) {
                mLoading.postValue(false);
                // Unlike the list and count paths, a null payload is posted as-is, so observers of
                // getEnrollInfo must handle null.
                mEnrollInfo.postValue(data);

            }
        });
        call.enqueue(callback);
    }

    /**
     * Same flow as getEnlistInfo, but calls setEnlistNumber on the service and posts the read
     * count to getReadNumber.
     */
    public void setEnlistNumber(int multId) {
        final NetworkChecker checker = mNetworkChecker;
        if (!checker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        final Call<CommonResponse<AdsReadInfo>> call = mApiService.setEnlistNumber(multId);
        final Callback<CommonResponse<AdsReadInfo>> callback = new CommonCallback<>(new VideoNetworkCallback<AdsReadInfo>() {
            @Override
            public void onNetworkError(int code, String errMsg, String errStr) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int code, String errMsg) {
                mLoading.postValue(false);
                String msg = errMsg;
                if (msg == null) {
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", msg));
            }

            @Override
            public void onServiceSuccess(AdsReadInfo data) {
                // A null payload becomes 0, so each successful call emits one count.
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

    /**
     * Returns the mutable holder rather than a read-only LiveData. Callers can post into it,
     * unlike getEnrollInfo, which exposes only LiveData.
     */
    public MutableLiveData<List<AdvertisementResp>> getAdsResp() {
        return mAdsResp;
    }

    public LiveData<DoctorEnlistInfo> getEnrollInfo() {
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
