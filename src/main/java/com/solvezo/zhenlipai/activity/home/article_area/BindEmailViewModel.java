/*
 * Validates an email address typed into a bound field and sends it to a binding endpoint, together
 * with a project id read from the saved state. The constructor fixes the project id once. submit()
 * checks the network, then the text, then queues the request. Every outcome, success included,
 * goes out through the single error LiveData, and the category passed as the second argument tells
 * the outcomes apart. The submitting flag goes up just before the call and comes down in both
 * callbacks.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.EmailBindingReq;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindEmailViewModel extends ViewModel {
    private final SavedStateHandle mSavedStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final AnalyzeService mAnalyzeService;
    private final String mProjectId;
    /**
     * Two-way bound text, read only when submit() runs, so edits made while a request is in flight
     * do not change what is sent.
     */
    public final ObservableField<String> emailField = new ObservableField<>();
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mError = new MutableLiveData<>();

    @Inject
    public BindEmailViewModel(SavedStateHandle handle, NetworkChecker networkChecker, AnalyzeService analyzeService) {
        mSavedStateHandle = handle;
        mNetworkChecker = networkChecker;
        mAnalyzeService = analyzeService;
        // The saved id may be stored as an Integer or a String. Any other type, or a missing key,
        // leaves the default "0"; for example, Integer 12 becomes "12".
        Object orig = handle.get(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID);
        String pid = "0";
        if (orig != null) {
            if (orig instanceof Integer) pid = orig.toString();
            else if (orig instanceof String) pid = orig.toString();
        }
        mProjectId = pid;
    }

    public void submit() {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mError.postValue(new ErrorInfo("submit","network","网络状况不佳，请稍后再试"));
            return;
        }
        String email = emailField.get();
        if (email == null || email.isEmpty()) {
            mError.postValue(new ErrorInfo("submit","ui","请输入邮箱"));
            return;
        }
        // Trimming after the null and empty test catches input that is only whitespace, which
        // passes the first check but is empty once trimmed.
        String trimmed = email.trim();
        if (trimmed.isEmpty()) {
            mError.postValue(new ErrorInfo("submit","ui","请输入邮箱"));
            return;
        }
        int at = trimmed.indexOf('@');
        int dot = trimmed.lastIndexOf('.');
        if (at < 0 || dot < 0 || at >= dot) {
            mError.postValue(new ErrorInfo("submit","ui","请输入有效邮箱地址"));
            return;
        }
        // Raised only after every local check passes, so validation errors never toggle the
        // submitting flag.
        mSubmitting.postValue(true);
        EmailBindingReq req = new EmailBindingReq();
        // The trimmed text is sent, not the raw field value.
        req.setProjectId(mProjectId);
        req.setEmail(trimmed);
        mAnalyzeService.bindUserEmail(req).enqueue(new Callback<CommonResponse<String[]>>() {
            @Override
            public void onResponse(Call<CommonResponse<String[]>> call, Response<CommonResponse<String[]>> response) {
                mSubmitting.postValue(false);
                if (response.isSuccessful()) {
                    CommonResponse<String[]> body = response.body();
                    if (body != null) {
                        int status = body.getStatus();
                        String msg = body.getMessage();
                        // Status 0 means the bind succeeded. The server message is passed through,
                        // with a local fallback when it is null or empty.
                        if (status == 0) {
                            // 绑定成功
                            if (msg == null || msg.isEmpty()) msg = "绑定成功";
                            // Success is posted on the error stream with the "success" category,
                            // so observers must check the category before showing a message as a
                            // failure.
                            mError.postValue(new ErrorInfo("submit","success", msg));
                        } else {
                            if (msg == null || msg.isEmpty()) msg = "网络状况不佳，请稍后再试";
                            mError.postValue(new ErrorInfo("submit","api", msg));
                        }
                    } else {
                        // A successful HTTP reply with no body is reported the same way as a
                        // network failure.
                        mError.postValue(new ErrorInfo("submit","network","网络状况不佳，请稍后再试"));
                    }
                } else {
                    mError.postValue(new ErrorInfo("submit","network","网络状况不佳，请稍后再试"));
                }
            }
            @Override
            public void onFailure(Call<CommonResponse<String[]>> call, Throwable t) {
                // The flag is lowered in the failure path as well, so the UI never stays in the
                // submitting state after a transport error.
                mSubmitting.postValue(false);
                mError.postValue(new ErrorInfo("submit","network","网络状况不佳，请稍后再试"));
            }
        });
    }

    public LiveData<ErrorInfo> getError() { return mError; }
    public LiveData<Boolean> getSubmitting() { return mSubmitting; }
}
