/*
 * Validates an email address and submits a download request for one article, exposing the outcome
 * as LiveData. The constructor arguments fix the article id, title, language and URL. The last
 * saved email is loaded from DownloadRepository on creation and saved again before each send.
 * submitRequest checks the address, then sendDownloadRequest enqueues the call and posts either
 * the DownloadResp on code 200 or an ErrorInfo, toggling the submitting flag around it.
 */
package com.solvezo.literature.ui.dialog;

import android.app.Application;
import android.os.Build;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.LiteratureService;
import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.req.DownloadReq;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.DownloadResp;
import com.solvezo.literature.repository.DownloadRepository;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadRequestViewModel extends AndroidViewModel {

    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> emailError = new ObservableField<>();

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<DownloadResp> mSuccess = new MutableLiveData<>();

    private final String mReqArticleId;
    private final String mReqTitle;
    private final int mLanguage;
    private final String mArticleUrl;

    private final DownloadRepository mRepository;

    /**
     * Takes positional strings: id, title, language as a decimal integer, and an optional URL.
     * Fewer than three throws IllegalArgumentException, and a non-numeric language throws
     * NumberFormatException.
     */
    public DownloadRequestViewModel(@NonNull Application application, String... args) {
        super(application);
        if (args == null || args.length < 3) {
            throw new IllegalArgumentException("Bad args");
        }
        this.mReqArticleId = args[0];
        this.mReqTitle = args[1];
        this.mLanguage = Integer.parseInt(args[2]);
        if (args.length > 3) {
            this.mArticleUrl = args[3];
        } else {
            // With no fourth argument, the URL is sent as an empty string.
            this.mArticleUrl = "";
        }

        mRepository = new DownloadRepository(application);
        email.set(mRepository.loadEmail());
    }

    public void onEmailChanged(Editable editable) {
        // Any edit clears the inline error, so it disappears as soon as the user types.
        this.emailError.set(null);
    }

    public void submitRequest(View view) {
        String target = this.email.get();
        if (target != null) {
            // Only plain spaces are removed, wherever they appear; other whitespace stays.
            target = target.replaceAll(" ", "");
        }
        if (target != null && target.length() >= 3) {
            if (target.indexOf('@') < 1) {
                mErrorInfo.postValue(new ErrorInfo("email", "ui", "请输入有效邮箱地址"));
                return;
            }
            int pos = target.indexOf('@');

            // For "ab@" the '@' is at index 2 and length-1 is also 2, so nothing follows it and
            // the address is rejected.
            if (pos >= (target.length() - 1)) {
                mErrorInfo.postValue(new ErrorInfo("email", "ui", "请输入有效邮箱地址"));
                return;
            }
            pos += 1;
            //点号
            if (target.substring(pos).indexOf('.') < 0) {
                mErrorInfo.postValue(new ErrorInfo("email", "ui", "请输入有效邮箱地址"));
                return;
            }

            // Saved before sending, so the address is remembered even if the request then fails.
            mRepository.saveEmail(target);

            sendDownloadRequest(target);
        } else {
            // A null address, or one shorter than three characters after space removal, asks the
            // user to enter an address rather than reporting it as invalid.
            mErrorInfo.postValue(new ErrorInfo("email", "ui", "请输入邮箱地址"));
        }
    }

    private void sendDownloadRequest(String target) {
        mSubmitting.postValue(true);

        final LiteratureService anonymousService = LiteratureServiceFactory.getService();
        final DownloadReq req = new DownloadReq();
        req.setId(mReqArticleId);
        req.setTitle(mReqTitle);
        req.setLanguage(mLanguage);
        req.setUrl(mArticleUrl);
        req.setMail(target);
        req.setPlatform("Android");
        req.setDevice(Build.DEVICE);

        final Call<CommonResp<DownloadResp>> call = anonymousService.requestDownload(req);
        call.enqueue(new Callback<CommonResp<DownloadResp>>() {
            @Override
            public void onResponse(@NonNull Call<CommonResp<DownloadResp>> call, @NonNull Response<CommonResp<DownloadResp>> response) {
                // The submitting flag drops on every outcome before the result is posted.
                mSubmitting.postValue(false);
                if (response.isSuccessful()) {
                    final CommonResp<DownloadResp> commonResp = response.body();
                    if (commonResp != null) {
                        if (commonResp.getCode() == 200) {
                            DownloadResp data = commonResp.getData();
                            // Code 200 posts the data even when it is null; the dialog's success
                            // observer ignores null.
                            mSuccess.postValue(data);
                        } else {
                            // API errors carry the server's message; the dialog shows it as a
                            // toast because the source is not "email".
                            mErrorInfo.postValue(new ErrorInfo("dl-req", "api", commonResp.getMessage()));
                        }
                    } else {
                        mErrorInfo.postValue(new ErrorInfo("dl-req", "network", "网络状况不佳，请稍后再试"));
                    }
                } else {
                    mErrorInfo.postValue(new ErrorInfo("dl-req", "network", "网络状况不佳，请稍后再试(" + response.code() + ")"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResp<DownloadResp>> call, @NonNull Throwable t) {
                mSubmitting.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("dl-req", "network", "网络状况不佳，请稍后再试"));
            }
        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<DownloadResp> getSuccess() {
        return mSuccess;
    }
}
