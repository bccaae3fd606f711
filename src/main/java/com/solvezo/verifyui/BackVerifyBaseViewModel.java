/*
 * Holds the state of one image verification step and exposes it to the UI as LiveData.
 * updateFrontUri compresses a picked image on a worker thread into a new jpg in the media folder.
 * It publishes a FileProvider uri for that file, or the picked uri if that fails, and updates
 * canSubmit. submitVerify uploads that image, or uses bankImagepath when no image is set, and
 * posts the key as uploadedKeys. The caller ends the attempt with reportSuccess or reportError,
 * which clear uploading. Worker threads write through postValue, while submitVerify calls setValue
 * and so must run on the main thread.
 */
package com.solvezo.verifyui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.StorageUtils;

import java.io.File;

import javax.inject.Inject;

public class BackVerifyBaseViewModel extends ViewModel {

    private final Context mContext;
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Guards against parallel submits: true from the moment submitVerify starts until a failed
     * upload, reportError or reportSuccess clears it.
     */
    private final MutableLiveData<Boolean> mUploading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCanSubmit = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSuccess = new MutableLiveData<>();
    /**
     * A one-element array holding the uploaded key, or bankImagepath when no image uri was set.
     */
    private final MutableLiveData<String[]> mUploadedKeys = new MutableLiveData<>();

    private final MutableLiveData<Uri> mFrontUri = new MutableLiveData<>();
    /**
     * Alternative to the image uri, used as the key as is, without any upload, when no uri is set.
     */
    private String bankImagepath;

    @Inject
    public BackVerifyBaseViewModel(
            SavedStateHandle handle,
            Context context,
            NetworkChecker checker
    ) {
        mContext = context;
        mStateHandle = handle;
        mNetworkChecker = checker;
    }

    public void updateFrontUri(Uri uri) {
        // Compression runs off the main thread, so every result is published with postValue rather
        // than setValue.
        new Thread(() -> {
            if (uri == null || mContext == null) {
                return;
            }
            File imageFileFolder = FileSDcard.getMediaFilesFolder(mContext);
            // The timestamp is written in base 36; for example, 1000 ms gives "rs" and the name
            // "back-rs.jpg".
            String fileName = "back-" + Long.toString(System.currentTimeMillis(), 36) + ".jpg";
            File tmpFile = new File(imageFileFolder, fileName);
            String path = tmpFile.getAbsolutePath();
            boolean res = ConverterUtils.compressBitmap(mContext, uri, 720, path);
            if (res && tmpFile.exists()) {
                try {
                    // The authority is the package name plus ".verifyui.fileprovider";
                    // getUriForFile throws if no provider is declared for it, and the catch then
                    // falls back to the picked uri.
                    Uri uri2 = FileProvider.getUriForFile(mContext, mContext.getPackageName()
                            + ".verifyui.fileprovider", tmpFile);
                    mFrontUri.postValue(uri2);
                    checkStatus(uri2);
                } catch (Throwable tr) {
                    mFrontUri.postValue(uri);
                    checkStatus(uri);
                }
            } else {
                mFrontUri.postValue(uri);
                checkStatus(uri);
            }
        }).start();
    }

    /**
     * Acts only while canSubmit is true, no upload runs and a network is present. Uploading is set
     * at once (a click runs on the main thread), so a second tap starts no second upload. It
     * uploads the image uri if one is set, and otherwise passes bankImagepath through as the key.
     * Uploading stays true until reportSuccess or reportError is called.
     */
    public void submitVerify() {
        // Read on the calling main thread before the worker starts, so the upload uses the uri
        // that was current at the click.
        Uri tmp = mFrontUri.getValue();

        if (Boolean.TRUE.equals(mCanSubmit.getValue()) && !Boolean.TRUE.equals(mUploading.getValue())) {
            if (mNetworkChecker.hasActiveNetwork()) {
                mUploading.setValue(true);
                new Thread(() -> {
                    if (tmp != null || !TextUtils.isEmpty(bankImagepath)) {
                        String url;
                        if (tmp != null) {
                            url = uploadToOSS(mContext, tmp, true);
                        } else {
                            url = bankImagepath;
                        }
                        if (url != null) {
                            Log.d("DIP", "Verify Card");
                            mUploadedKeys.postValue(new String[]{url});
                        } else {
                            // A failed upload clears uploading so the user can tap again;
                            // uploadToOSS has already posted the error.
                            mUploading.postValue(false);
                        }
                    }
                }).start();
            } else {
                mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前网络状况不佳，请稍后再试"));
            }
        }
    }

    /**
     * canSubmit is true only for a non-null uri while no upload runs; postValue is used because
     * this is called from the worker thread.
     */
    private boolean checkStatus(Uri uri) {
        boolean status = uri != null;
        Boolean uploading = mUploading.getValue();
        if (uploading != null && uploading) {
            status = false;
        }
        mCanSubmit.postValue(status);
        return status;
    }

    /**
     * Same rule as checkStatus, with a non-empty path taking the place of a non-null uri.
     */
    public boolean checkStatusByString(String imagePath) {
        boolean status = !TextUtils.isEmpty(imagePath);
        Boolean uploading = mUploading.getValue();
        if (uploading != null && uploading) {
            status = false;
        }
        mCanSubmit.postValue(status);
        return status;
    }

    /**
     * Each call makes a new object key, so retries never reuse one. A null return means the upload
     * failed, and an error is posted only when the flag asks for it.
     */
    private String uploadToOSS(Context context, Uri uri, boolean reportErrorWhenUploadFail) {
        String id = StorageUtils.generateCommunityObjectKey();
        // 上传图片到 OSS
        String res = StorageUtils.uploadImageToCommunityOSS(context,
                uri,
                "community",
                id);
        if (res == null && reportErrorWhenUploadFail) {
            mErrorInfo.postValue(new ErrorInfo("oss", "network", "网络状况不佳-oss"));
        }

        return res;
    }

    /**
     * A null error is ignored and leaves uploading as it was.
     */
    public void reportError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            mErrorInfo.postValue(errorInfo);
            mUploading.postValue(false);
        }
    }

    /**
     * Uploading is cleared for both outcomes, and the flag, false included, is posted as the
     * success value.
     */
    public void reportSuccess(boolean success) {
        mUploading.postValue(false);
        mSuccess.postValue(success);
    }

    public void debugSubmit() {
    }

    public String getBankImagepath() {
        return bankImagepath;
    }

    public LiveData<Boolean> getCanSubmit() {
        return mCanSubmit;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Uri> getFrontUri() {
        return mFrontUri;
    }

    public LiveData<Boolean> getSuccess() {
        return mSuccess;
    }

    public LiveData<String[]> getUploadedKeys() {
        return mUploadedKeys;
    }

    public LiveData<Boolean> getUploading() {
        return mUploading;
    }

    public void setBankImagepath(String bankImagepath) {
        this.bankImagepath = bankImagepath;
    }
}
