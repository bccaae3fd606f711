/*
 * Drives identity-card verification for its screen through two request methods. Each first
 * publishes the two remote image URLs and then, when a network is reported, sends a request
 * through VideoService and turns the callbacks into LiveData updates. A successful requestVerify
 * publishes the response through getSuccess, along with the local paths it was given. A successful
 * requestVerify2 only sets getIntegrSuccess to true. In both methods, network errors, status
 * errors and the no-network case go to one shared error stream tagged "verify" with a "network" or
 * "api" kind. Every update uses postValue, so it is safe to run from callback threads.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.RecordIdentifyRequest;

import javax.inject.Inject;

public class DocIpIdCardVerifyViewModel extends ViewModel {
    /**
     * Both request methods share this stream and both use the "verify" tag, so an observer cannot
     * tell from the tag alone which call failed.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    private final MutableLiveData<IdCardVerifyResp> mSuccess = new MutableLiveData<>();

    /**
     * Set at the start of either request method, whether or not the request later succeeds.
     */
    private final MutableLiveData<String> mFrontUrl = new MutableLiveData<>();
    private final MutableLiveData<String> mBackUrl = new MutableLiveData<>();

    /**
     * Set only when requestVerify succeeds, so they never hold paths from a failed attempt.
     */
    private final MutableLiveData<String> mFrontLocal = new MutableLiveData<>();
    private final MutableLiveData<String> mBackLocal = new MutableLiveData<>();

    /**
     * Set to true only by a successful requestVerify2; nothing in this class ever sets it to
     * false.
     */
    private final MutableLiveData<Boolean> integrSuccess = new MutableLiveData<>();

    private final LogReporter mLogReporter;

    private final LoginUserRepository mLoginUserRepository;

    @Inject
    public DocIpIdCardVerifyViewModel(SavedStateHandle handle, NetworkChecker checker, VideoService apiService, LoginUserRepository userRepository, LogReporter logReporter) {

        mStateHandle = handle;
        mNetworkChecker = checker;
        mApiService = apiService;
        mLogReporter = logReporter;
        mLoginUserRepository = userRepository;
    }

    /**
     * frontUrl and backUrl go into the request. front and back are the caller's local copies and
     * are published only once the server accepts.
     */
    public void requestVerify(String frontUrl, String backUrl, String front, String back) {
        mFrontUrl.postValue(frontUrl);
        mBackUrl.postValue(backUrl);
        if (mNetworkChecker.hasActiveNetwork()) {
            LoginUser user = mLoginUserRepository.getLoginUser();
            // When isGuess() is true, the request carries "0" in place of the user's own id.
            String userId = user.isGuess() ? "0" : user.getUserId();
            mApiService.verifyIdCard(new IdCardVerifyRequest(userId, frontUrl, backUrl)).enqueue(new CommonCallback<IdCardVerifyResp>(new VideoNetworkCallback<IdCardVerifyResp>() {
                @Override
                public void onNetworkError(int httpCode, String msg, String errorBody) {
                    mLogReporter.reportLog("dip-idverify", null, "network: " + httpCode + " - " + msg + " - " + errorBody);
                    // The HTTP code is appended to the fixed text. For example, a 500 reply yields
                    // the text followed by "-v-500".
                    mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试-v-" + httpCode));
                }

                @Override
                public void onStatusError(int status, String msg) {
                    mLogReporter.reportLog("dip-idverify", null, "api: " + status + " - " + msg);
                    // An empty server message falls back to the fixed text plus "-a-" and the
                    // status. For example, status 1002 with an empty msg ends in "-a-1002".
                    String m = TextUtils.isEmpty(msg) ? "网络状况不佳，请稍后再试-a-" + status : msg;
                    mErrorInfo.postValue(new ErrorInfo("verify", "api", m));
                }

                @Override
                public void onServiceSuccess(IdCardVerifyResp result) {
                    // The response is serialized with Jackson only to build the log entry. Any
                    // failure here is caught, so the success updates below still run.
                    try {
                        ObjectMapper om = new ObjectMapper();
                        String resp = om.writerFor(IdCardVerifyResp.class).writeValueAsString(result);
                        resp = (resp + " F:" + frontUrl + " B:" + backUrl);
                        mLogReporter.reportLog("dip-idverify", resp, null, true);
                    } catch (Exception e) {
                        // ignored
                    }
                    mFrontLocal.postValue(front);
                    mBackLocal.postValue(back);
                    mSuccess.postValue(result);
                }
            }));
        } else {
            // When offline, no request is sent, and the message has no code suffix, unlike the
            // callback errors.
            mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Records the card images together with the entered name and id number. type is sent as its
     * decimal string, and the pay type is always "2".
     */
    public void requestVerify2(String frontUrl, String backUrl, String userName, String idCard, int type) {
        mFrontUrl.postValue(frontUrl);
        mBackUrl.postValue(backUrl);
        if (mNetworkChecker.hasActiveNetwork()) {
            RecordIdentifyRequest recognizeCard = new RecordIdentifyRequest();
            LoginUser user = mLoginUserRepository.getLoginUser();
            String userId = user.isGuess() ? "0" : user.getUserId();
            recognizeCard.setUserId(userId);
            // For example, type 3 is sent as "3".
            recognizeCard.setType(String.valueOf(type));
            recognizeCard.setPayType("2");
            recognizeCard.setIdcardfrontUrl(frontUrl);
            recognizeCard.setIdcardbackUrl(backUrl);
            recognizeCard.setIdcardName(userName);
            recognizeCard.setIdcard(idCard);
            mApiService.recordIdentify(recognizeCard).enqueue(new CommonCallback<Object>(new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int httpCode, String msg, String errorBody) {
                    mLogReporter.reportLog("dip-idverify", null, "network: " + httpCode + " - " + msg + " - " + errorBody);
                    mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试-v-" + httpCode));
                }

                @Override
                public void onStatusError(int status, String msg) {
                    mLogReporter.reportLog("dip-idverify", null, "api: " + status + " - " + msg);
                    String m = TextUtils.isEmpty(msg) ? "网络状况不佳，请稍后再试-a-" + status : msg;
                    mErrorInfo.postValue(new ErrorInfo("verify", "api", m));
                }

                @Override
                public void onServiceSuccess(Object result) {
                    // The response body is ignored; only the fact of success is published.
                    integrSuccess.postValue(true);
                }
            }));
        } else {
            mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
        }
    }

    public LiveData<IdCardVerifyResp> getSuccess() {
        return mSuccess;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getFrontUrl() {
        return mFrontUrl;
    }

    public LiveData<String> getBackUrl() {
        return mBackUrl;
    }

    public LiveData<String> getFrontLocal() {
        return mFrontLocal;
    }

    public LiveData<String> getBackLocal() {
        return mBackLocal;
    }

    public MutableLiveData<Boolean> getIntegrSuccess() {
        return integrSuccess;
    }
}
