/*
 * Runs the three requests behind a multi-contract signing entry screen: a signing status check, a
 * feature update check and a fetch of the contracts still to sign. Each outcome is published
 * through LiveData that the screen observes. Each request first asks NetworkChecker for an active
 * network. Without one it posts the failure state at once and does not call VideoService. Every
 * update uses postValue, which may be called from any thread and delivers on the main thread.
 * mLoading and mErrorInfo are shared by the requests, so the last posted value wins whichever
 * request produced it.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class MultiContractLogicViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    /**
     * The Bad* flags are true after a failed, empty or offline request and false after a usable
     * response.
     */
    private final MutableLiveData<SignCheckResult> mCheckSignResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBadCheckSign = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<FeatureUpdate> mFeatureUpdate = new MutableLiveData<>();
    private final MutableLiveData<MultiContractResp> mContractResp = new MutableLiveData<>();
    /**
     * mAllReviewing is only posted when the list has items, so a null or empty list leaves its
     * previous value in place.
     */
    private final MutableLiveData<Boolean> mAllReviewing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mAllPass = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBadList = new MutableLiveData<>();
    /**
     * mReg mirrors the status check's reg flag: false when it is 0, true for any other value.
     */
    private final MutableLiveData<Boolean> mReg = new MutableLiveData<>();

    /**
     * Built by Hilt through MultiContractLogicViewModel_Factory with the three injected
     * dependencies.
     */
    @Inject
    public MultiContractLogicViewModel(SavedStateHandle stateHandle, NetworkChecker networkChecker, VideoService apiService) {
        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    /**
     * Results arrive through getCheckSignResult, with getBadCheckSign and getErrorInfo reporting
     * failures.
     */
    public void checkBasicInfo(Context context) {
        // The callback keeps only the application context for logging, so the passed context is
        // not held while the request is in flight.
        final Context app = context.getApplicationContext();
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            mApiService.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
                @Override
                public void onStatusError(int statusCode, String tip) {
                    //上报日志
                    try {
                        // Log reporting is best effort: any exception while building or sending
                        // the JSON is swallowed so the error state below is still posted.
                        JSONObject json = new JSONObject();
                        json.put("feature", "dip-checksign");
                        json.put("error", "api: " + statusCode + " - " + tip);
                        AnalyzeUtil.reportLog(app, json);
                    } catch (Exception error) {}

                    // A null tip falls back to a fixed message so ErrorInfo always carries text
                    // for the screen.
                    if (tip == null) {
                        tip = "网络状况不佳，请稍后再试";
                    }
                    mErrorInfo.postValue(new ErrorInfo("checkSign", "api", tip));
                    mBadCheckSign.postValue(true);
                    mLoading.postValue(false);
                }

                @Override
                public void onNetworkError(int code, String error, String rawTip) {
                    //上报日志
                    try {
                        JSONObject json = new JSONObject();
                        json.put("feature", "dip-checksign");
                        json.put("error", "network: " + code + " - " + error + " - " + rawTip);
                        AnalyzeUtil.reportLog(app, json);
                    } catch (Exception ex) {}

                    // Network failures always show a fixed message; code, error and rawTip only go
                    // to the log.
                    mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "网络状况不佳，请稍后再试"));
                    mBadCheckSign.postValue(true);
                    mLoading.postValue(false);
                }

                @Override
                public void onServiceSuccess(SignCheckResult result) {
                    if (result != null) {
                        int flag = result.getRegFlag();
                        // Results with reg flag 0 are serialized whole with Jackson and logged
                        // before being published.
                        if (flag == 0) {
                            //上报日志
                            try {
                                JSONObject json = new JSONObject();
                                json.put("feature", "dip-checksign");
                                json.put("data", new ObjectMapper().writerFor(SignCheckResult.class).writeValueAsString(result));
                                AnalyzeUtil.reportLog(app, json);
                            } catch (Exception error) {}
                        }

                        mCheckSignResult.postValue(result);
                        mBadCheckSign.postValue(false);
                        // On flag 0 loading ends here with mReg false; for any other flag only
                        // mReg is set true, and mLoading stays true until hideLoading or another
                        // request posts false.
                        if (flag == 0) {
                            mLoading.postValue(false);
                            mReg.postValue(false);
                        }
                        else {
                            mReg.postValue(true);
                        }
                    } else {
                        // A null body counts as a failed check, but no ErrorInfo is posted, so the
                        // screen only sees mBadCheckSign.
                        mLoading.postValue(false);
                        mBadCheckSign.postValue(true);
                    }
                }
            }));
        } else {
            // With no network the same three outputs as a failed call are posted without making a
            // request.
            mErrorInfo.postValue(new ErrorInfo("checkSign", "network", "当前无网络，请检测您的网络设置"));
            mBadCheckSign.postValue(true);
            mLoading.postValue(false);
        }
    }

    /**
     * Posts a FeatureUpdate on every path, using createNoUpdate for failures, null bodies and no
     * network, so an observer always gets a value; unlike the other requests it never touches
     * mLoading.
     */
    public void checkFeatureUpdate() {
        if (mNetworkChecker.hasActiveNetwork()) {
            mApiService.checkFeatureUpdate().enqueue(new CommonCallback<>(new VideoNetworkCallback<FeatureUpdate>() {
                @Override
                public void onStatusError(int statusCode, String tip) {
                    // The no-update value is built before the null check, so it receives the raw
                    // tip, possibly null, while ErrorInfo gets the fallback text.
                    mFeatureUpdate.postValue(FeatureUpdate.createNoUpdate(tip));
                    if (tip == null) {
                        tip = "网络状况不佳，请稍后再试";
                    }
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", tip));
                }

                @Override
                public void onNetworkError(int code, String error, String rawTip) {
                    // Here the no-update value carries the network error string, not rawTip.
                    mFeatureUpdate.postValue(FeatureUpdate.createNoUpdate(error));
                    mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onServiceSuccess(FeatureUpdate result) {
                    if (result != null) {
                        mFeatureUpdate.postValue(result);
                    } else {
                        mFeatureUpdate.postValue(FeatureUpdate.createNoUpdate(""));
                    }
                }
            }));
        } else {
            // With no network only the no-update value is posted and no ErrorInfo is reported.
            mFeatureUpdate.postValue(FeatureUpdate.createNoUpdate(""));
        }
    }

    /**
     * Lets the screen clear the loading flag, for example after a status check with a nonzero reg
     * flag left it on.
     */
    public void hideLoading() {
        mLoading.postValue(false);
    }

    public void refreshList() {
        if (mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(true);
            // The request is sent with an empty parameter map.
            HashMap<String, String> map = new HashMap<>();
            mApiService.getNeedSignContractList(map).enqueue(new CommonCallback<>(new VideoNetworkCallback<MultiContractResp>() {
                @Override
                public void onStatusError(int statusCode, String tip) {
                    mLoading.postValue(false);
                    if (tip == null) {
                        tip = "网络状况不佳，请稍后再试";
                    }
                    mErrorInfo.postValue(new ErrorInfo("refresh", "api", tip));
                    mBadList.postValue(true);
                }

                @Override
                public void onNetworkError(int code, String error, String rawTip) {
                    mLoading.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                    mBadList.postValue(true);
                }

                @Override
                public void onServiceSuccess(MultiContractResp result) {
                    // Loading ends first on every success path, including a null body.
                    mLoading.postValue(false);
                    if (result == null) {
                        mBadList.postValue(true);
                        return;
                    }
                    mBadList.postValue(false);
                    mContractResp.postValue(result);
                    int firstSign = result.getFirstSign();
                    // mAllPass follows only the first-sign field: 0 (FIRST_SIGN_NO) posts true, 1
                    // posts false; item statuses are not consulted.
                    mAllPass.postValue(firstSign == MultiContractResp.FIRST_SIGN_NO);

                    List<MultiContractItem> list = result.getContractList();
                    // Example: statuses 0, 0 give count 2 equal to size 2, so mAllReviewing is
                    // true; statuses 0, 1 give 1 against 2, so it is false.
                    if (list != null && !list.isEmpty()) {
                        short count = 0;
                        for (MultiContractItem item: list) {
                            int status = item.getStatus();
                            // 0: 审核中
                            if (status == 0) {
                                ++count;
                            }
                        }
                        mAllReviewing.postValue(count == list.size());
                    }
                }
            }));
        } else {
            mLoading.postValue(false);
            mBadList.postValue(true);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Lets other components feed errors into the same stream; a null argument is ignored, so
     * nothing null is posted from here.
     */
    public void reportError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            mErrorInfo.postValue(errorInfo);
        }
    }

    public LiveData<Boolean> getAllPass() {
        return mAllPass;
    }

    public LiveData<Boolean> getAllReviewing() {
        return mAllReviewing;
    }

    public LiveData<Boolean> getBadCheckSign() {
        return mBadCheckSign;
    }

    public LiveData<Boolean> getBadList() {
        return mBadList;
    }

    public LiveData<SignCheckResult> getCheckSignResult() {
        return mCheckSignResult;
    }

    public LiveData<MultiContractResp> getContractResp() {
        return mContractResp;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<FeatureUpdate> getFeatureUpdate() {
        return mFeatureUpdate;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getReg() {
        return mReg;
    }
}
