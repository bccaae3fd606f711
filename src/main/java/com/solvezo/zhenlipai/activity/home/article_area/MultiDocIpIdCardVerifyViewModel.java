/*
 * Sends ID-card verification requests to the server and exposes the outcome through LiveData
 * fields for the UI to observe. requestVerify asks the server to check the front and back image
 * URLs, and on success it publishes the response and the matching local paths. requestVerify2
 * records an identification with a name, number and type, and on success it posts true to
 * integrSuccess. Both methods publish the URLs first, then check the network and take the user id
 * from the login repository. Both log errors and send them to one shared ErrorInfo stream, and
 * postValue carries every callback result to the main thread.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.RecordIdentifyRequest;

import javax.inject.Inject;

public class MultiDocIpIdCardVerifyViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    private final LoginUserRepository mUserRepository;
    /**
     * Shared by both requests and by the no-network branches. The first ErrorInfo argument is
     * always "verify", and the second is "network" or "api", which tells transport failures apart
     * from server-reported ones.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<IdCardVerifyResp> mSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> mFrontUrl = new MutableLiveData<>();
    private final MutableLiveData<String> mBackUrl = new MutableLiveData<>();
    /**
     * The local paths are posted only after requestVerify succeeds, while the URLs are posted
     * before any request is sent.
     */
    private final MutableLiveData<String> mFrontLocal = new MutableLiveData<>();
    private final MutableLiveData<String> mBackLocal = new MutableLiveData<>();
    private final LogReporter mLogReporter;
    private final MutableLiveData<Boolean> integrSuccess = new MutableLiveData<>();


    @Inject
    public MultiDocIpIdCardVerifyViewModel(final SavedStateHandle handle,
                                           final NetworkChecker networkChecker,
                                           final VideoService apiService,
                                           final LoginUserRepository userRepository,
                                           final LogReporter logReporter) {
        mStateHandle = handle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        mLogReporter = logReporter;
        mUserRepository = userRepository;
    }

    /**
     * The URLs are posted before the network check, so observers see them even when the call later
     * fails or is never sent. The enlist type id is read from VideoServiceUserInfoInterceptor's
     * static field at call time, not at construction.
     */
    public void requestVerify(final String frontUrl,
                              final String backUrl,
                              final String frontLocal,
                              final String backLocal) {
        mFrontUrl.postValue(frontUrl);
        mBackUrl.postValue(backUrl);
        if (mNetworkChecker.hasActiveNetwork()) {
            final String userId = getUserId();
            mApiService.MultiverifyIdCard(new IdCardVerify2Request(userId, frontUrl, backUrl, VideoServiceUserInfoInterceptor.sEnlistTypeId))
                    .enqueue(new CommonCallback<IdCardVerifyResp>(new VideoNetworkCallback<IdCardVerifyResp>() {
                @Override
                public void onNetworkError(final int status, final String message, final String data) {
                    mLogReporter.reportLog("dip-idverify", null, "network: " + status + " - " + message + " - " + data);
                    // The status is appended after "-v-", so a status of 500 shows the generic
                    // network text followed by "-v-500".
                    mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试" + "-v-" + status));
                }

                @Override
                public void onStatusError(final int state, final String message) {
                    mLogReporter.reportLog("dip-idverify", null, "api: " + state + " - " + message);
                    // TextUtils.isEmpty treats null and "" alike. For example, state 1001 with an
                    // empty message shows the generic text followed by "-a-1001", while a
                    // non-empty server message is shown unchanged.
                    final String showMessage = TextUtils.isEmpty(message) ? "网络状况不佳，请稍后再试" + "-a-" + state : message;
                    mErrorInfo.postValue(new ErrorInfo("verify", "api", showMessage));
                }

                @Override
                public void onServiceSuccess(final IdCardVerifyResp resp) {
                    // Serialising the response for the log can throw, and any exception is
                    // dropped, so the posts below still run when logging fails.
                    try {
                        final ObjectWriter objectWriter = new ObjectMapper().writerFor(IdCardVerifyResp.class);
                        final String logValue = objectWriter.writeValueAsString(resp) + " F:" + frontUrl + " B:" + backUrl;
                        mLogReporter.reportLog("dip-idverify", logValue, null, true);
                    } catch (Exception ignore) {
                    }
                    // The local paths are posted ahead of mSuccess, so on the main thread their
                    // values are set before success observers run.
                    mFrontLocal.postValue(frontLocal);
                    mBackLocal.postValue(backLocal);
                    mSuccess.postValue(resp);
                }
            }));
        } else {
            mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Expects getLoginUser to return a user. A guest (isGuess true) is sent as "0", and anyone
     * else is sent with their repository user id.
     */
    private String getUserId() {
        final LoginUser user = mUserRepository.getLoginUser();
        return (user.isGuess() ? "0" : user.getUserId());
    }



    /**
     * Records an identification rather than checking the images. The request carries both URLs and
     * the name and number as given. The int type becomes its decimal string, so 3 gives "3", and
     * the pay type is fixed at "2". The response body is ignored, and success only posts true to
     * integrSuccess, which is never reset here.
     */
    public void requestVerify2(final String frontUrl,
                               final String backUrl,
                               String idCardName,
                               String idCard,
                               int type) {
        mFrontUrl.postValue(frontUrl);
        mBackUrl.postValue(backUrl);
        if (mNetworkChecker.hasActiveNetwork()) {

            final String userId = getUserId();

            RecordIdentifyRequest req = new RecordIdentifyRequest();
            req.setUserId(userId);
            req.setType(""+type);
            req.setPayType("2");
            req.setIdcardfrontUrl(frontUrl);
            req.setIdcardbackUrl(backUrl);
            req.setIdcardName(idCardName);
            req.setIdcard(idCard);
            req.setMenListTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId);
            mApiService.MultiRecordIdentify(req).enqueue(new CommonCallback<Object>(new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(final int status, final String message, final String data) {
                    mLogReporter.reportLog("dip-idverify", null, "network: " + status + " - " + message + " - " + data);
                    mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试" + "-v-" + status));
                }

                @Override
                public void onStatusError(final int state, final String message) {
                    mLogReporter.reportLog("dip-idverify", null, "api: " + state + " - " + message);
                    final String showMessage = TextUtils.isEmpty(message) ? "网络状况不佳，请稍后再试" + "-a-" + state : message;
                    mErrorInfo.postValue(new ErrorInfo("verify", "api", showMessage));
                }

                @Override
                public void onServiceSuccess(final Object o) {
                    integrSuccess.postValue(true);
                }
            }));
        } else {
            mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
        }
    }

    public LiveData<String> getBackLocal() {
        return mBackLocal;
    }

    public LiveData<String> getBackUrl() {
        return mBackUrl;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getFrontLocal() {
        return mFrontLocal;
    }

    public LiveData<String> getFrontUrl() {
        return mFrontUrl;
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it, whereas the other
     * getters expose read-only LiveData.
     */
    public MutableLiveData<Boolean> getIntegrSuccess() {
        return integrSuccess;
    }

    public LiveData<IdCardVerifyResp> getSuccess() {
        return mSuccess;
    }
}
