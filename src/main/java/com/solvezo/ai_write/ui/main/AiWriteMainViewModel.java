/*
 * Obtains the access token the main screen needs and exposes it, together with request progress
 * and errors, as LiveData. The constructor reads userId, userToken, x-token and projectId from the
 * SavedStateHandle. A non-empty x-token is published at once; otherwise both userId and userToken
 * start exchangeToken, and the constructor throws if neither is present. exchangeToken sends the
 * request built by createExchangeReq through AiWriteService. Each outcome becomes either a token
 * in mXToken or an ErrorInfo in mErrorInfo, and mChecking is cleared on every path. The getters
 * hand these to observers such as AiWriteMainFragment without write access.
 */
package com.solvezo.ai_write.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.ai_write.network.AiWriteService;
import com.solvezo.ai_write.network.ExchangeTokenReq;
import com.solvezo.ai_write.network.ExchangeTokenResp;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import javax.inject.Inject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiWriteMainViewModel extends ViewModel {

    private static final Log log = LogFactory.getLog(AiWriteMainViewModel.class);

    private final AiWriteService mApiService;
    private final LoginUserRepository mUserRepository;
    private final NetworkChecker mNetworkChecker;
    /**
     * Only non-null, non-empty tokens are ever written here, from either the handle or the
     * exchange response.
     */
    private final MutableLiveData<String> mXToken = new MutableLiveData<>();
    /**
     * True while a token exchange is in progress; starts as false.
     */
    private final MutableLiveData<Boolean> mChecking = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Credentials from the handle: both are required before an exchange starts, but the request
     * uses them only when the repository's user is a guest.
     */
    private String mUserId;
    private String mUserToken;
    /**
     * Set to an empty string when the handle has no projectId.
     */
    private final String mProjectId;

    @Inject
    public AiWriteMainViewModel(SavedStateHandle handle, NetworkChecker networkChecker, AiWriteService apiService, LoginUserRepository userRepository) {
        mUserRepository = userRepository;
        mNetworkChecker = networkChecker;
        mApiService = apiService;

        if (handle.contains("userId")) {
            mUserId = handle.get("userId");
        }
        if (handle.contains("userToken")) {
            mUserToken = handle.get("userToken");
        }

        String xToken = null;
        if (handle.contains("x-token")) {
            xToken = handle.get("x-token");
        }
        if (handle.contains("projectId")) {
            mProjectId = handle.get("projectId");
        } else {
            mProjectId = "";
        }

        // A ready x-token takes precedence over credentials. Example: {userId: u, userToken: t}
        // with no x-token starts an exchange, while {userId: u} alone throws out of
        // ViewModelProvider.get in the fragment.
        if (xToken != null && !xToken.isEmpty()) {
            // setValue is used here because the fragment creates this view model from
            // onViewCreated on the main thread.
            mXToken.setValue(xToken);
        } else if (mUserId != null && mUserToken != null) {
            exchangeToken();
        } else {
            throw new IllegalArgumentException("need exchange token");
        }
    }

    /**
     * Public, so a caller can retry; each call enqueues a new request. postValue is used
     * throughout so any thread may post, but posts made back to back coalesce. For example, with
     * no network, the true and false posted here may reach observers only as false.
     */
    public void exchangeToken() {
        mChecking.postValue(true);
        if (mNetworkChecker.hasActiveNetwork()) {
            ExchangeTokenReq req = createExchangeReq();
            mApiService.exchangeToken(req).enqueue(new Callback<CommonResponse<ExchangeTokenResp>>() {
                @Override
                public void onResponse(Call<CommonResponse<ExchangeTokenResp>> call, Response<CommonResponse<ExchangeTokenResp>> response) {
                    mChecking.postValue(false);
                    // Checks are made in order: HTTP success, then a non-null body, then the
                    // body's own status, which must be 200. Only after all three does the code
                    // read the access token.
                    if (response.isSuccessful()) {
                        CommonResponse<ExchangeTokenResp> body = response.body();
                        if (body != null) {
                            int status = body.getStatus();
                            String message = body.getMessage();
                            if (status == 200) {
                                ExchangeTokenResp data = body.getData();
                                if (data != null) {
                                    String accessToken = data.getAccessToken();
                                    if (accessToken != null && !accessToken.isEmpty()) {
                                        mXToken.postValue(accessToken);
                                    } else {
                                        mErrorInfo.postValue(new ErrorInfo("token", "api", "未能加载内容"));
                                    }
                                } else {
                                    mErrorInfo.postValue(new ErrorInfo("token", "api", "未能加载内容"));
                                }
                            } else if (message != null) {
                                mErrorInfo.postValue(new ErrorInfo("token", "api", message));
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("token", "api", "加载失败:" + status));
                            }
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("token", "api", "未能加载内容"));
                        }
                    } else {
                        // HTTP-level failures are reported in the network category with the status
                        // code appended, for example 502.
                        int httpStatusCode = response.code();
                        mErrorInfo.postValue(new ErrorInfo("token", "network", "网络状况不佳:" + httpStatusCode));
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse<ExchangeTokenResp>> call, Throwable t) {
                    mChecking.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("token", "network", "网络状况不佳"));
                }
            });
        } else {
            // Without an active network, no request is sent and the error is posted immediately.
            mChecking.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("token", "network", "暂无网络，请检查网络设置"));
        }
    }

    /**
     * A repository user who is not a guest takes precedence over the handle credentials and also
     * supplies a user name; a guest falls back to mUserId and mUserToken with no name.
     * getLoginUser() must return non-null because it is dereferenced directly.
     */
    private ExchangeTokenReq createExchangeReq() {
        ExchangeTokenReq req = new ExchangeTokenReq();
        if (mProjectId != null) {
            req.setProjectId(mProjectId);
        }
        LoginUser loginUser = mUserRepository.getLoginUser();
        if (!loginUser.isGuess()) {
            req.setUserId(loginUser.getUserId());
            req.setUserName(loginUser.getUserName());
            req.setUserToken(loginUser.getToken());
        } else {
            req.setUserId(mUserId);
            req.setUserToken(mUserToken);
        }
        return req;
    }


    /**
     * All three getters return the mutable fields typed as LiveData, so observers can read the
     * values but cannot set them.
     */
    public LiveData<Boolean> getChecking() {
        return mChecking;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getXToken() {
        return mXToken;
    }

}
