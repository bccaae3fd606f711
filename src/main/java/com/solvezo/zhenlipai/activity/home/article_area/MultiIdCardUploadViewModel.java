/*
 * Tracks a two-sided ID card picker and uploads the chosen images. Picking a side, or passing URLs
 * to checkStatus2, recomputes mCanSubmit. It is true when each side has a picked image or a stored
 * path and no upload is running. submitVerify uploads the picked images on a worker thread and
 * posts the keys, with the original URI strings, to mUploadKeys. The caller then calls
 * reportSuccess or reportError, and only those clear mUploading after a successful upload.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.utils.StorageUtils;

import javax.inject.Inject;

public class MultiIdCardUploadViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final Context mContext;
    private final NetworkChecker mNetworkChecker;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Uri> mFrontUri = new MutableLiveData<>();
    private final MutableLiveData<Uri> mBackUri = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCanSubmit = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mUploading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mSuccess = new MutableLiveData<>(false);
    /**
     * Posted as four entries: front key, back key, front URI string and back URI string. A URI
     * string is "" when that side used a stored path instead of a picked image.
     */
    private final MutableLiveData<String[]> mUploadKeys = new MutableLiveData<>();
    /**
     * A stored path stands in for a side that has no picked URI, and submitVerify passes it on
     * unchanged as that side's key.
     */
    private String frontImagePath = "";
    private String backImagePath = "";

    @Inject
    public MultiIdCardUploadViewModel(final SavedStateHandle handle,
                                 final Context context,
                                 final NetworkChecker networkChecker) {
        mStateHandle = handle;
        mContext = context;
        mNetworkChecker = networkChecker;
    }

    /**
     * The new URI is passed straight to checkStatus because postValue has not yet updated
     * mFrontUri. The back side is read from its current value.
     */
    public void updateFrontUri(final Uri uri) {
        mFrontUri.postValue(uri);
        checkStatus(uri, mBackUri.getValue());
    }

    public void updateBackUri(final Uri uri) {
        mBackUri.postValue(uri);
        checkStatus(mFrontUri.getValue(), uri);
    }

    public void submitVerify() {
        final Uri frontUri = mFrontUri.getValue();
        final Uri backUri = mBackUri.getValue();
        // mCanSubmit starts as false and is only ever set to a boolean, so unboxing here never
        // meets null. Uploading is set at once, so a second tap starts no second upload.
        if (mCanSubmit.getValue() && !Boolean.TRUE.equals(mUploading.getValue())) {
            // The network check comes before mUploading is set, so without a network only an error
            // is posted and the uploading state is not touched.
            if (mNetworkChecker.hasActiveNetwork()) {
                mUploading.setValue(true);
                // Upload picked images in the background; already known image paths are used as they are
                new Thread(() -> {
                    if (frontUri != null || !TextUtils.isEmpty(frontImagePath)) {
                        if (backUri != null || !TextUtils.isEmpty(backImagePath)) {
                            String frontUriStr = "";
                            String frontOSSKey;
                            String backOSSKey;

                            if(frontUri!=null){
                                 frontUriStr = frontUri.toString();
                                frontOSSKey = uploadToOSS(mContext, frontUri, true);
                            }else{
                                 frontOSSKey = frontImagePath;
                            }


                            // A null key means the upload failed, and uploadToOSS has already
                            // posted the error. mUploading is cleared and the back side is never
                            // uploaded.
                            if (frontOSSKey != null) {
                                String backUriStr = "";

                                if(backUri !=null){
                                    backUriStr = backUri.toString();
                                    backOSSKey = uploadToOSS(mContext, backUri, true);
                                }else{
                                    backOSSKey=backImagePath;
                                }


                                if (backOSSKey != null) {
                                    Log.d("DIP", "Verify Card");
                                    // mUploading stays true here until reportSuccess or
                                    // reportError runs. For example, a picked front with stored
                                    // back path p posts {frontKey, p, frontUri string, ""}.
                                    mUploadKeys.postValue(new String[]{frontOSSKey, backOSSKey,frontUriStr,backUriStr});
                                } else {
                                    mUploading.postValue(false);
                                }
                            } else {
                                mUploading.postValue(false);
                            }

                        }
                    }
                }).start();
            } else {
                mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前网络状况不佳，请稍后再试"));
            }
        }
    }

    /**
     * Posts and returns whether both sides are covered, and a running upload forces false. For
     * example, a picked front, a null back URI and a backImagePath of "" give false.
     */
    private boolean checkStatus(final Uri frontUri, final Uri backUri) {
        final Boolean uploading = mUploading.getValue();
        final boolean enable = (frontUri != null || !TextUtils.isEmpty(frontImagePath)) && (backUri != null || !TextUtils.isEmpty(backImagePath))
                               && !(uploading != null && uploading);
        mCanSubmit.postValue(enable);
        return enable;
    }

    /**
     * Null or empty paths and URL arguments count as missing here.
     */
    public boolean checkStatus2(String frontUrl,String backUrl) {
        final Boolean uploading = mUploading.getValue();
        final boolean enable = (!TextUtils.isEmpty(frontUrl) || !TextUtils.isEmpty(frontImagePath)) && (!TextUtils.isEmpty(backUrl) || !TextUtils.isEmpty(backImagePath))
                && !(uploading != null && uploading);
        mCanSubmit.postValue(enable);
        return enable;
    }





    public void debugSubmit() {
    }

    /**
     * Uploads to the "community" area under a key from generateCommunityObjectKey and returns what
     * uploadImageToCommunityOSS returns, or null on failure. allowToast only decides whether a
     * failure also posts an ErrorInfo.
     */
    private String uploadToOSS(final Context context, final Uri uri, final boolean allowToast) {
        final String generatedObjectKey = StorageUtils.generateCommunityObjectKey();
        final String uploadObjectKey = StorageUtils.uploadImageToCommunityOSS(context, uri, "community", generatedObjectKey);
        if (uploadObjectKey == null && allowToast) {
            mErrorInfo.postValue(new ErrorInfo("oss", "network", "网络状况不佳-oss"));
        }
        return uploadObjectKey;
    }

    /**
     * A null info is ignored entirely, which leaves mUploading unchanged.
     */
    public void reportError(ErrorInfo info) {
        if (info != null) {
            mErrorInfo.postValue(info);
            mUploading.postValue(false);
        }
    }

    /**
     * mSuccess carries allSetup as given, so a false can be posted here. mUploading is cleared in
     * either case.
     */
    public void reportSuccess(final boolean allSetup) {
        mUploading.postValue(false);
        mSuccess.postValue(allSetup);
    }

    /**
     * The setters accept null, and both getters turn a null back into "".
     */
    public String getBackImagePath() {
        return backImagePath==null? "" : backImagePath;
    }

    public LiveData<Uri> getBackUri() {
        return mBackUri;
    }

    public LiveData<Boolean> getCanSubmit() {
        return mCanSubmit;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public String getFrontImagePath() {
        return frontImagePath==null?  "" : frontImagePath;
    }

    public LiveData<Uri> getFrontUri() {
        return mFrontUri;
    }

    public LiveData<Boolean> getSuccess() {
        return mSuccess;
    }

    public LiveData<String[]> getUploadKeys() {
        return mUploadKeys;
    }

    public LiveData<Boolean> getUploading() {
        return mUploading;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }
}
