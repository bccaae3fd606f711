/*
 * Backs a multi-contract signing screen: it fetches the contract list for an enlist type id,
 * downloads a sign template image, and turns a drawn signature into an uploaded file whose key is
 * submitted to the service. Results reach the UI only through LiveData fields. All of them are
 * written with postValue, so network callbacks and the background thread in confirmSignature can
 * update them off the main thread. The loading and error streams are shared by the refresh,
 * template and submit operations, and errors are told apart by the first ErrorInfo argument
 * ("refresh", "sign-pic" or "submit"). The list and submit requests check NetworkChecker before
 * calling VideoService.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MultiContractViewModel extends ViewModel {
    @SuppressWarnings("unused")
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    private final CommonDownloader mCommonDownloader;
    private final MutableLiveData<FeatureUpdate> mFeatureUpdate = new MutableLiveData<>();
    private final MutableLiveData<SignCheckResult> mCheckSignResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mBadCheckSign = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    private final MutableLiveData<MultiContractResp> mContractResp = new MutableLiveData<>();

    /**
     * Posted only when a refresh returns a non-empty list; true when every item has status 0.
     */
    private final MutableLiveData<Boolean> mAllReviewing = new MutableLiveData<>();
    /**
     * True when the response's first-sign value is 0, false for any other value.
     */
    private final MutableLiveData<Boolean> mAllPass = new MutableLiveData<>();
    /**
     * True after a failed, offline or null-body refresh, false after a non-null response.
     */
    private final MutableLiveData<Boolean> mBadList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mInvited = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mReg = new MutableLiveData<>();
    /**
     * The downloaded sign template file, posted only when the file exists on disk.
     */
    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();

    /**
     * Id of the last list request, posted only when the network check passes and a request is
     * actually sent.
     */
    private final MutableLiveData<Integer> mEID = new MutableLiveData<>();

    /**
     * Only stores the injected dependencies; no request starts until a method is called.
     */
    @Inject
    public MultiContractViewModel(
            SavedStateHandle handle,
            NetworkChecker checker,
            VideoService apiService,
            CommonDownloader downloader
    ) {
        mStateHandle = handle;
        mNetworkChecker = checker;
        mApiService = apiService;
        mCommonDownloader = downloader;
    }

    /**
     * Takes the enlist type id from the advertisement block, so block must be non-null or this
     * throws NullPointerException.
     */
    public void refreshList(AdvertisementResp block) {
        refreshList(block.getDoctorEnlistTypeId(), block);
    }


    /**
     * Fetches the contract list for enlist type eid. With no network it skips the service and
     * posts loading false, bad list true and a network error. Otherwise it posts eid and loading
     * true, then sends the id with a fixed config_rule_tag of v1.
     */
    public void refreshList(int eid, AdvertisementResp block) {
        if (mNetworkChecker.hasActiveNetwork()) {
            mEID.postValue(eid);
            mLoading.postValue(true);
            HashMap<String, String> params = new HashMap<>();
            // The map holds only strings, so the id is concatenated onto "", e.g. eid 3 is sent as
            // "3".
            params.put("doctor_enlist_type_id", "" + eid);
            params.put("config_rule_tag", "v1");
            mApiService.getMultiContractList(params).enqueue(
                    new CommonCallback<>(new VideoNetworkCallback<MultiContractResp>() {
                        // Shows the fixed "network poor, try later" text rather than the server's
                        // info; the info only goes to Logcat.
                        @Override
                        public void onNetworkError(int code, @Nullable String info, @Nullable String error) {
                            Log.e("Fix", "C2:" + info);
                            mLoading.postValue(false);
                            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                            mBadList.postValue(true);
                        }

                        @Override
                        public void onStatusError(int status, @Nullable String info) {
                            Log.e("Fix", "C2:" + info);
                            mLoading.postValue(false);
                            // A null server message is replaced by the same fixed fallback text,
                            // so the posted ErrorInfo always carries a message.
                            if (info == null) info = "网络状况不佳，请稍后再试";
                            mErrorInfo.postValue(new ErrorInfo("refresh", "api", info));
                            mBadList.postValue(true);

                        }

                        @Override
                        public void onServiceSuccess(MultiContractResp result) {
                            mLoading.postValue(false);
                            // A null body counts as a failed list, but no ErrorInfo is posted, so
                            // only getBadList reflects it.
                            if (result == null) {
                                mBadList.postValue(true);
                                return;
                            }
                            mBadList.postValue(false);

                            mContractResp.postValue(result);
                            mAllPass.postValue(result.getFirstSign() == 0);
                            //XXX 所有的都是审核中
                            List<MultiContractItem> contractList = result.getContractList();
                            // A null or empty list leaves mAllReviewing untouched, so observers
                            // keep whatever value an earlier refresh posted.
                            if (contractList != null && !contractList.isEmpty()) {
                                short sum = 0;
                                for (MultiContractItem itm : contractList) {
                                    int status = itm.getStatus();
                                    // Counts items whose status is 0. For statuses [0, 0, 1] the
                                    // sum is 2, which differs from size 3, so false is posted; for
                                    // [0, 0] the sum equals the size and true is posted.
                                    if (status != -1 && status == 0) {
                                        ++sum;
                                    }
                                }
                                mAllReviewing.postValue(sum == contractList.size());
                            }
                        }
                    })
            );
        } else {
            // The offline path posts the same three failure values as a network error, so the
            // screen reacts the same way whether or not a request was tried.
            mLoading.postValue(false);
            mBadList.postValue(true);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Lets the UI push its own errors into the stream the requests use; null is ignored.
     */
    public void reportError(ErrorInfo errorInfo) {
        if (errorInfo != null) mErrorInfo.postValue(errorInfo);
    }

    /**
     * Downloads the template from the advertisement's sign URL. A null or empty URL does nothing
     * and posts neither a file nor an error.
     */
    public void loadTemplate(AdvertisementResp advertisementResp) {
        String signUrl = advertisementResp.getSignTemplateUrl();
        if (signUrl != null && !signUrl.isEmpty()) {
            mCommonDownloader.downloadUrlToFile(signUrl, (url, err, lf) -> {
                // Loading is cleared on every outcome. An existing file wins even if err is set;
                // otherwise err becomes the message, and with neither the fixed fallback text is
                // used.
                mLoading.postValue(false);
                if (lf != null && lf.exists()) {
                    mContractImageFile.postValue(lf);
                } else if (err != null) {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", err));
                } else {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
                }
            });
        }
    }

    /**
     * Saves the signature view to the signatures file, uploads it to OSS under sign_doc/android/
     * and submits the returned key as sign_invite_url. The save and the upload are called
     * synchronously, so the work runs on a new thread. A null view returns at once and posts
     * nothing.
     */
    public void confirmSignature(ContractImageView civ) {
        if (civ == null) return;
        new Thread(() -> {
            try {
                try {
                    // Waits 800 ms before reading the view; an interrupt only ends the wait early
                    // and the work continues.
                    Thread.sleep(800);
                } catch (InterruptedException ignored) {
                }
                // Taking the application context lets the upload and the analytics events use it
                // without holding the view's own context.
                Context applicationContext = civ.getContext().getApplicationContext();
                final File signFile = ContractOssUtils.getSignaturesFile(applicationContext);
                boolean gen = civ.saveTo(signFile);
                if (gen) {
                    File saveFile = new File(signFile.getAbsolutePath());
                    if (saveFile.exists()) {
                        // The object name is "sign_" plus the current epoch milliseconds plus
                        // ".png", giving each upload its own name. A null key leads to the "upload
                        // failed" ui error below.
                        String key = ContractOssUtils.uploadFileToOSS(applicationContext, Uri.fromFile(saveFile), "sign_doc/android/", "sign_" + System.currentTimeMillis() + ".png");
                        if (key != null) {
                            // The network is checked only after the upload, so being offline here
                            // gives the "no network" message rather than the upload failure one.
                            if (mNetworkChecker.hasActiveNetwork()) {
                                mLoading.postValue(true);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("sign_invite_url", key);
                                mApiService.MultiSignInvite(params).enqueue(new CommonCallback<>(
                                        new VideoNetworkCallback<Object>() {
                                            @Override
                                            public void onNetworkError(int code, @Nullable String info, @Nullable String error) {
                                                // Each submit failure is also sent as a
                                                // docip_sign_upload analytics event. The text is the
                                                // DoctorIpLogSupport prefix plus the network code or
                                                // the server message.
                                                HashMap<String, String> evt = new HashMap<>();
                                                evt.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + code);
                                                AnalyzeUtil.event(applicationContext, "docip_sign_upload", evt);

                                                Log.e("Fix", "C2:" + info);
                                                // The code is appended to the message, e.g. code 404
                                                // gives text ending in "-404".
                                                mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + code));
                                                mLoading.postValue(false);
                                            }

                                            @Override
                                            public void onStatusError(int status, @Nullable String info) {
                                                HashMap<String, String> evt = new HashMap<>();
                                                evt.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + info);
                                                AnalyzeUtil.event(applicationContext, "docip_sign_upload", evt);

                                                Log.e("Fix", "C2:" + info);
                                                if (info == null) info = "网络状况不佳，请稍后再试";
                                                mErrorInfo.postValue(new ErrorInfo("submit", "api", info));
                                                mLoading.postValue(false);
                                            }

                                            @Override
                                            public void onServiceSuccess(Object result) {
                                                mLoading.postValue(false);
                                                mInvited.postValue(true);
                                            }
                                        }
                                ));
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                            }
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("submit", "ui", "图片上传失败，请重试"));
                        }
                    }
                } else {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "图片生成失败，请重试"));
                }
            } catch (Exception e) {
                Log.e("Fix", "C2:" + e.getMessage());
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "图片上传失败，请重试"));
            }
        }).start();
    }

    @CheckResult
    @Nullable
    public String uploadTo(Context applicationContext, File toFile) {
        return ContractOssUtils.uploadFileToOSS(applicationContext, toFile);
    }

    /**
     * Calls the same two-argument OSS upload as the overload above.
     */
    @CheckResult
    @Nullable
    public String uploadTo(Context applicationContext, File toFile, boolean showError) {
        return ContractOssUtils.uploadFileToOSS(applicationContext, toFile);
    }

    /**
     * Each getter exposes its MutableLiveData as read-only LiveData, so only this ViewModel can
     * post values.
     */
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

    public LiveData<File> getContractImageFile() {
        return mContractImageFile;
    }

    public LiveData<MultiContractResp> getContractResp() {
        return mContractResp;
    }

    public LiveData<Integer> getEID() {
        return mEID;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<FeatureUpdate> getFeatureUpdate() {
        return mFeatureUpdate;
    }

    public LiveData<Boolean> getInvited() {
        return mInvited;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getReg() {
        return mReg;
    }
}
