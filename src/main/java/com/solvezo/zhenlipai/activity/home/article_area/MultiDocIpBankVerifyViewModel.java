/*
 * Sends a bank card image URL for verification and publishes the response or an error through
 * LiveData. The user id is fixed at construction from the login repository and becomes "0" for a
 * guest. It is sent with the URL and the enlist type id held in
 * VideoServiceUserInfoInterceptor.sEnlistTypeId. Every outcome of a sent request is also reported
 * to LogReporter under the dip-bankverify tag.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;

import javax.inject.Inject;

public class MultiDocIpBankVerifyViewModel extends ViewModel {
    @SuppressWarnings("unused")
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    /**
     * Final and set once, so a login after construction does not change the id this ViewModel
     * sends.
     */
    private final String mUserId;
    private final LogReporter mLogReporter;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<BankVerifyResp> mSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> mFrontUrl = new MutableLiveData<>();

    @Inject
    public MultiDocIpBankVerifyViewModel(
            SavedStateHandle handle,
            NetworkChecker checker,
            VideoService apiService,
            LoginUserRepository userRepository,
            LogReporter logReporter
    ) {
        mStateHandle = handle;
        mNetworkChecker = checker;
        mApiService = apiService;
        mLogReporter = logReporter;
        // getLoginUser() is used without a null check, so the repository must always return a
        // user, guest or not.
        LoginUser loginUser = userRepository.getLoginUser();
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }

    //入口 - 获取验证状态
    public void requestVerify(String fileUrl) {
        // The URL is posted before the network check, so getFrontUrl reflects it even when no
        // request is sent.
        mFrontUrl.postValue(fileUrl);
        if (mNetworkChecker.hasActiveNetwork()) {
            // sEnlistTypeId is read when the request is built, so a later change does not affect a
            // call already made.
            mApiService.MultiverifyBankCard(new BankVerify2Request(mUserId, fileUrl, VideoServiceUserInfoInterceptor.sEnlistTypeId)).enqueue(new CommonCallback<>(new VideoNetworkCallback<BankVerifyResp>() {
                @Override
                public void onNetworkError(int code, @Nullable String info, @Nullable String error) {
                    mLogReporter.reportLog("dip-bankverify", null, "network: " + code + " - " + info + " - " + error);
                    // Network errors append "-v-" and the code, e.g. code 0 gives text ending in
                    // "-v-0". This lets the text tell them apart from status errors.
                    mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试-v-" + code));
                }

                @Override
                public void onStatusError(int status, @Nullable String info) {
                    mLogReporter.reportLog("dip-bankverify", null, "api: " + status + " - " + info);
                    String msg;
                    // An empty or null server message falls back to text ending in "-a-" and the
                    // status, e.g. status 401 gives "...-a-401".
                    if (TextUtils.isEmpty(info)) {
                        msg = "网络状况不佳，请稍后再试-a-" + status;
                    } else {
                        msg = info;
                    }
                    mErrorInfo.postValue(new ErrorInfo("verify", "api", msg));
                }

                @Override
                public void onServiceSuccess(BankVerifyResp result) {
                    // The response is written out with Jackson and the URL is appended for the
                    // log. Any failure there is swallowed so that it cannot stop the result from
                    // being posted.
                    try {
                        ObjectMapper m = new ObjectMapper();
                        String log = m.writerFor(BankVerifyResp.class).writeValueAsString(result) + " F:" + fileUrl;
                        mLogReporter.reportLog("dip-bankverify", log, null, true);
                    } catch (Exception ignored) {
                    }

                    mSuccess.postValue(result);
                }
            }));
        } else {
            // Offline errors carry no code suffix and are not reported to LogReporter.
            mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * The getters return read-only views of the fields, so only this ViewModel posts to them.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getFrontUrl() {
        return mFrontUrl;
    }

    public LiveData<BankVerifyResp> getSuccess() {
        return mSuccess;
    }

}
