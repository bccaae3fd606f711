/*
 * Sends the user id and a card front image URL for bank card verification. It reports the result
 * through LiveData: the parsed response on success, or an ErrorInfo tagged "network" or "api" on
 * failure. Every server outcome is also sent to LogReporter under the "dip-bankverify" tag.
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
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;

import javax.inject.Inject;

public class DocIpBankVerifyViewModel extends ViewModel {

  private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
  private final MutableLiveData<BankVerifyResp> mSuccess = new MutableLiveData<>();
  private final MutableLiveData<String> mFrontUrl = new MutableLiveData<>();

  private final SavedStateHandle mStateHandle;
  private final NetworkChecker mNetworkChecker;
  private final VideoService mApiService;
  /**
   * Guest users (isGuess) are sent with user id "0".
   */
  private final String mUserId;
  private final LogReporter mLogReporter;

  @Inject
  public DocIpBankVerifyViewModel(SavedStateHandle handle, NetworkChecker checker,
      VideoService apiService, LoginUserRepository userRepository, LogReporter logReporter) {

    mStateHandle = handle;
    mNetworkChecker = checker;
    mApiService = apiService;
    mLogReporter = logReporter;

    LoginUser loginUser = userRepository.getLoginUser();
    if (!loginUser.isGuess()) {
      this.mUserId = loginUser.getUserId();
    } else {
      this.mUserId = "0";
    }
  }

  //校验银行卡信息
  public void requestVerify(final String frontUrl) {
    // The URL is published before the network check, so observers get it even when offline.
    mFrontUrl.postValue(frontUrl);

    if (mNetworkChecker.hasActiveNetwork()) {

      // The call is asynchronous, and one of the three callbacks below reports the result.
      mApiService.verifyBankCard(new BankVerifyRequest(mUserId, frontUrl))
          .enqueue(new CommonCallback<>(new VideoNetworkCallback<BankVerifyResp>() {
            @Override
            public void onNetworkError(int code, String msg, String body) {
              mLogReporter.reportLog("dip-bankverify", null,
                  "network: " + code + " - " + msg + " - " + body);
              // The transport code is appended after "-v-" so the source of the failure can be
              // seen.
              mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试-v-" + code));
            }

            @Override
            public void onStatusError(int status, String msg) {
              mLogReporter.reportLog("dip-bankverify", null,
                  "api: " + status + " - " + msg);
              // An empty server message is replaced with a fallback ending in "-a-" and the
              // status.
              if (TextUtils.isEmpty(msg)) msg = "网络状况不佳，请稍后再试-a-" + status;
              mErrorInfo.postValue(new ErrorInfo("verify", "api", msg));
            }

            @Override
            public void onServiceSuccess(BankVerifyResp data) {
              // The response is logged as JSON followed by " F:" and the URL; any serialization or
              // logging exception is swallowed.
              try {
                String message = new ObjectMapper().writerFor(BankVerifyResp.class)
                    .writeValueAsString(data) + (" F:" + frontUrl);
                mLogReporter.reportLog("dip-bankverify", message, null, true);
              } catch (Exception ignored) {
              }

              // Posted after the logging attempt, whether or not logging succeeded.
              mSuccess.postValue(data);
            }
          }));
    } else {
      // No request is sent offline, and nothing is logged.
      mErrorInfo.postValue(new ErrorInfo("verify", "network", "网络状况不佳，请稍后再试"));
    }
  }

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
