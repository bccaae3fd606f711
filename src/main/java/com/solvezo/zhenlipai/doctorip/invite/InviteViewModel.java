/*
 * Holds the state behind the invite screen: the contract and real name from saved state, a
 * downloaded template image, a loading flag, an error stream and an invited flag. refresh checks
 * the network and downloads the invite template image into a file. confirmSignature renders the
 * contract view to a file on a worker thread, uploads it for a URL, and posts that URL with
 * contract fields to the signInvite endpoint. Every result is published with postValue, so updates
 * can come from any thread and observers receive them on the main thread.
 */
package com.solvezo.zhenlipai.doctorip.invite;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class InviteViewModel extends ViewModel {
    private final MultiContractItem mContractItem;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mInvited = new MutableLiveData<>();
    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();
    private final CommonDownloader mCommonDownloader;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    private final String mRealName;
    public static final String EXTRA_CONTRACT = "exss_contract";

    /**
     * Both keys must exist in the saved state or an IllegalArgumentException is thrown; the values
     * themselves are not checked for null.
     */
    @Inject
    public InviteViewModel(
            SavedStateHandle savedStateHandle,
            CommonDownloader commonDownloader,
            NetworkChecker networkChecker,
            VideoService apiService
    ) {
        if (!savedStateHandle.contains(EXTRA_CONTRACT)) {
            throw new IllegalArgumentException("contract");
        }
        if (!savedStateHandle.contains(InviteActivity.EXTRA_REAL_NAME)) {
            throw new IllegalArgumentException("realName");
        }
        mRealName = savedStateHandle.get(InviteActivity.EXTRA_REAL_NAME);
        mContractItem = savedStateHandle.get(EXTRA_CONTRACT);
        mCommonDownloader = commonDownloader;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    @MainThread
    public void refresh() {
        // With no network an error tagged as a loading failure is posted and nothing is
        // downloaded.
        if (!mNetworkChecker.hasActiveNetwork()) {
            reportError("network", "网络状况不佳，请稍后再试");
            return;
        }

        SignatureTemplate template = mContractItem.getInviteTemplate();
        // A missing template or URL is reported; an empty URL passes this check and returns below
        // without any message.
        if (template == null || template.getSignTemplateUrl() == null) {
            reportError("api", "邀请函信息未配置");
            return;
        }
        String signTemplateUrl = template.getSignTemplateUrl();
        if (signTemplateUrl == null || signTemplateUrl.isEmpty()) {
            return;
        }
        mCommonDownloader.downloadUrlToFile(signTemplateUrl, (code, msg, file) -> {
            // Loading is cleared in every outcome of the download.
            mLoading.postValue(false);
            if (file != null && file.exists()) {
                mContractImageFile.postValue(file);
            } else if (msg != null) {
                mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", msg));
            } else {
                mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
            }
        });
    }

    /**
     * Renders the contract view to the signatures file, uploads it and submits the resulting URL,
     * all on a new thread; success ends with invited becoming true. A null view does nothing.
     */
    @MainThread
    public void confirmSignature(ContractImageView view) {
        if (view == null) return;

        new Thread(() -> {
            try {
                try {
                    // Waits 800 ms before rendering; an interrupt only shortens the wait and is
                    // otherwise ignored.
                    Thread.sleep(800);
                } catch (InterruptedException e) {

                }
                Context context = view.getContext().getApplicationContext();
                File signaturesFile = ContractOssUtils.getSignaturesFile(context);
                // A failed render posts an error and stops.
                boolean saveResult = view.saveTo(signaturesFile);
                if (!saveResult) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "图片生成失败，请重试"));
                    return;
                }
                String filePath = signaturesFile.getAbsolutePath();
                File file = new File(filePath);
                // A missing file after a successful save ends the attempt with no message.
                if (!file.exists()) {
                    return;
                }
                // A failed upload posts an oss error inside uploadToOSS and a submit error here;
                // postValue keeps only the latest value until the main thread runs, so the
                // observer may see only the second.
                String ossUrl = uploadToOSS(context, Uri.fromFile(file), true);
                if (ossUrl == null) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "图片上传失败，请重试"));
                    return;
                }
                // The network is checked after the upload, just before the API call.
                if (!mNetworkChecker.hasActiveNetwork()) {
                    mErrorInfo.postValue(new ErrorInfo(
                            "submit",
                            "network",
                            "当前无网络，请稍后再试"));
                    return;
                }

                // Loading is shown only for the API call, and each callback below clears it.
                mLoading.postValue(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("sign_invite_url", ossUrl);
                // type and sign_type both carry the contract's type value; the user id comes from
                // the interceptor's static field.
                params.put("user_id", String.valueOf(VideoServiceUserInfoInterceptor.sUserId));
                params.put("type", String.valueOf(mContractItem.getType()));
                params.put("sign_type", String.valueOf(mContractItem.getType()));
                SignatureTemplate template = mContractItem.getInviteTemplate();
                if (template != null) {
                    long enlistTypeId = template.getDoctorEnlistTypeId();
                    // A template id of 0 or less is left out of the request.
                    if (enlistTypeId > 0) {
                        params.put("doctor_enlist_type_id", String.valueOf(enlistTypeId));
                    }
                }

                mApiService.signInvite(params).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                    @Override
                    public void onNetworkError(int code, String msg, String raw) {
                        HashMap<String, String> params = new HashMap<>();
                        // Analytics gets the numeric code; the user text has it appended, so code
                        // 502 gives the fallback text followed by -502.
                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + code);
                        AnalyzeUtil.event(context, "docip_sign_upload", params);
                        Log.e("Fix", "C2:" + msg);
                        mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + code));
                        mLoading.postValue(false);
                    }

                    @Override
                    public void onStatusError(int code, String msg) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + msg);
                        AnalyzeUtil.event(context, "docip_sign_upload", params);
                        Log.e("Fix", "C2:" + msg);
                        // A null server message is replaced by the fixed network text.
                        if (msg == null) {
                            msg = "网络状况不佳，请稍后再试";
                        }
                        mErrorInfo.postValue(new ErrorInfo("submit", "api", msg));
                        mLoading.postValue(false);
                    }

                    @Override
                    public void onServiceSuccess(Object data) {
                        mLoading.postValue(false);
                        // True makes the activity start the signature screen.
                        mInvited.postValue(true);
                    }
                }));
            } catch (Exception e) {
                Log.e("InviteViewModel", "confirmSignature", e);
                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "提交失败，请重试"));
                mLoading.postValue(false);
            }
        }).start();
    }

    /**
     * Posts a load-stage error; domain separates network problems from missing configuration.
     */
    private void reportError(String domain, String msg) {
        mErrorInfo.postValue(new ErrorInfo("loading", domain, msg));
    }

    /**
     * Uploads the image under a fresh object key from generateCommunityObjectKey and returns its
     * URL, or null on failure; postError adds an oss error message for that case.
     */
    private String uploadToOSS(Context context, Uri uri, boolean postError) {
        String ossUrl = StorageUtils.uploadImageToCommunityOSS(context, uri, "community", StorageUtils.generateCommunityObjectKey());
        if (ossUrl == null && postError) {
            mErrorInfo.postValue(new ErrorInfo("oss", "network", "网络状况不佳-oss"));
        }
        return ossUrl;
    }

    public LiveData<File> getContractImageFile() {
        return mContractImageFile;
    }

    public MultiContractItem getContractItem() {
        return mContractItem;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getInvited() {
        return mInvited;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public String getRealName() {
        return mRealName;
    }
}
