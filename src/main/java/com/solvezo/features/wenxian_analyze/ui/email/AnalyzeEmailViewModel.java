/*
 * Binds an email address to a project through the remote analysis service and reports the outcome
 * to the UI. The project id comes from saved state, and so does an initial email, parsed out of a
 * JSON string. Outcomes are written into the SavedStateHandle under "success" and "errorInfo", and
 * getBindingSuccess and getErrorInfo return the handle's LiveData for those keys. A separate flag
 * records that checkEmail was called.
 */
package com.solvezo.features.wenxian_analyze.ui.email;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.EmailBindingReq;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyzeEmailViewModel extends ViewModel {
    private final MutableLiveData<String> mEmail = new MutableLiveData<>();
    /**
     * Starts false and can only turn true, through checkEmail.
     */
    private final MutableLiveData<Boolean> mEmailChecked = new MutableLiveData<>(false);
    private final SavedStateHandle mSavedStateHandle;
    private final AnalyzeService mApiService;
    private final String mProjectId;
    private final NetworkChecker mNetworkChecker;
    @Inject
    public AnalyzeEmailViewModel(SavedStateHandle handle,
                                 NetworkChecker networkChecker,
                                 AnalyzeService apiService) {
        mSavedStateHandle = handle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        // Null when the saved state has no "projectId", and in that case bindEmail sends nothing.
        mProjectId = (String)mSavedStateHandle.get("projectId");
        // If "json" is absent or fails to parse, mEmail gets no value. If the JSON has an "email"
        // key, its trimmed value is used: {"email":"  x  "} gives "x". If there is no such key, {}
        // gives "".
        if (handle.contains("json")) {
            String json = handle.get("json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("email")) {
                    mEmail.setValue(jsonObject.optString("email", "").trim());
                } else {
                    mEmail.setValue("");
                }
            } catch (JSONException e) {

            }

        }
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        // Each set call on this key below updates the LiveData that is returned here.
        return mSavedStateHandle.getLiveData("errorInfo");
    }

    public LiveData<String> getBindingSuccess() {
        return mSavedStateHandle.getLiveData("success");
    }
    public void checkEmail() {
        // postValue can be called from any thread; the value reaches observers later on the main
        // thread.
        mEmailChecked.postValue(true);
    }
    public void bindEmail(String email) {
        // Without an active network, no request is made and a network error is set at once.
        if (!mNetworkChecker.hasActiveNetwork()) {
            mSavedStateHandle.set("errorInfo",
                    new ErrorInfo("bind", "network",
                            "网络状况不佳，请稍后再试"));
        } else {
            // With no project id, nothing is sent and neither key is set.
            if (mProjectId != null) {
                // The request carries the project id and the email exactly as they were passed in;
                // the callback runs later, once the call completes.
                mApiService.bindUserEmail(new EmailBindingReq(mProjectId, email))
                        .enqueue(new Callback<CommonResponse<String[]>>() {
                            @Override
                            public void onResponse(Call<CommonResponse<String[]>> call,
                                                   Response<CommonResponse<String[]>> response) {
                                // A successful HTTP response with a body decides the outcome by
                                // its status. An empty body, an HTTP error code or a transport
                                // failure each set a network error with the fixed retry text.
                                if (response.isSuccessful()) {
                                    CommonResponse<String[]> commonResponse =
                                            response.body();
                                    if (commonResponse != null) {
                                        int status = commonResponse.getStatus();
                                        String message = commonResponse.getMessage();
                                        // Status 0 is the only success value; any other, such as 1
                                        // or -1, becomes an api error that carries the server
                                        // message or the fixed retry text.
                                        if (status == 0) {
                                            if (message != null) {
                                                // Uses the server message as the success text,
                                                // falling back to a fixed text when it is null.
                                                mSavedStateHandle.set("success", message);
                                            } else {
                                                mSavedStateHandle.set("success",
                                                        "绑定成功");
                                            }
                                        } else {
                                            if (message != null) {
                                                mSavedStateHandle.set("errorInfo",
                                                        new ErrorInfo("bind", "api", message));
                                            } else {
                                                mSavedStateHandle.set("errorInfo",
                                                        new ErrorInfo("bind", "api",
                                                                "网络状况不佳，请稍后再试"));
                                            }
                                        }
                                    } else {
                                        mSavedStateHandle.set("errorInfo",
                                                new ErrorInfo("bind", "network",
                                                        "网络状况不佳，请稍后再试"));
                                    }
                                } else {
                                    mSavedStateHandle.set("errorInfo",
                                            new ErrorInfo("bind", "network",
                                                    "网络状况不佳，请稍后再试"));
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse<String[]>> call, Throwable e) {
                                // Covers connection failures and any other exception raised while
                                // making the call.
                                mSavedStateHandle.set("errorInfo",
                                        new ErrorInfo("bind", "network",
                                                "网络状况不佳，请稍后再试"));
                            }
                        });
            }
        }
    }

    /**
     * An empty string means the JSON had no email key; no value at all means there was no JSON or
     * it failed to parse.
     */
    public LiveData<String> getEmail() {
        return mEmail;
    }

    public LiveData<Boolean> getEmailChecked() {
        return mEmailChecked;
    }
}
