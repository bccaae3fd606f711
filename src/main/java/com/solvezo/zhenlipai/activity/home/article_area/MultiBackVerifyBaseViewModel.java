/*
 * Uploads one card image and reports progress through LiveData. The image is either a picked
 * content Uri or a previously stored path. updateFrontUri() or checkStatusByString() decides
 * whether submission is allowed. submitVerify() then runs the upload on a new thread and posts the
 * resulting address to mUploadedKeys. After a successful upload, the uploading flag stays true
 * until reportSuccess() or reportError() is called.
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

public class MultiBackVerifyBaseViewModel extends ViewModel {

    /**
     * Passed to the storage helper when a picked Uri is uploaded.
     */
    private final Context mContext;
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUploading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCanSubmit = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSuccess = new MutableLiveData<>();
    /**
     * Holds a one-element array with the uploaded address or the reused stored path.
     */
    private final MutableLiveData<String[]> mUploadedKeys = new MutableLiveData<>();
    private final MutableLiveData<Uri> mFrontUri = new MutableLiveData<>();
    /**
     * A fallback image source used when no front Uri is set. It is a plain field, so setting it
     * does not update mCanSubmit; checkStatusByString() must be called for that.
     */
    private String bankImagepath;
    @Inject
    public MultiBackVerifyBaseViewModel(SavedStateHandle handle, Context context,
                                        NetworkChecker networkChecker) {
        mContext = context;
        mStateHandle = handle;
        mNetworkChecker = networkChecker;
    }

    public void updateFrontUri(Uri uri) {
        this.mFrontUri.postValue(uri);
        // Passes the argument instead of reading mFrontUri, because a posted value is not yet
        // visible through getValue().
        checkStatus(uri);
    }

    public void submitVerify() {
        // Read on the calling thread before the worker starts, so the worker uses this snapshot
        // even if the Uri changes later.
        Uri uri1 = mFrontUri.getValue();
        // Submission requires an earlier checkStatus or checkStatusByString call that allowed it,
        // and no upload running (set at once below, so a second tap starts no second upload).
        if (!Boolean.TRUE.equals(mCanSubmit.getValue()) || Boolean.TRUE.equals(mUploading.getValue())) return;

        if (!mNetworkChecker.hasActiveNetwork()){
            mErrorInfo.postValue(new ErrorInfo("submit","network","当前网络状况不佳，请稍后再试"));
            return;
        }

        // setValue only works on the main thread, so submitVerify() must be called from it.
        mUploading.setValue(true);
        Thread thread = new Thread(() -> {
            // A picked Uri takes priority over the stored path.
            if (uri1 != null || !TextUtils.isEmpty(bankImagepath)) {
                String url1 ;
                if(uri1 != null) {
                    url1 = uploadToOSS(mContext, uri1, true);
                }else{
                    // A stored path is reused as the result and is not uploaded again.
                    url1 = bankImagepath;
                }
                if (url1 != null) {
                    Log.d("DIP","Verify Card");
                    mUploadedKeys.postValue(new String[]{url1});
                } else {
                    // uploadToOSS has already posted the error, so only the flag is lowered here,
                    // which lets the user try again.
                    mUploading.postValue(false);
                }
            }
        });

        thread.start();


    }

    public void debugSubmit() {

    }

    private boolean checkStatus(Uri uri1) {
        boolean canSubmit;
        canSubmit = uri1 != null;
        // An upload in progress blocks submission, and a flag that was never set (null) counts as
        // idle.
        canSubmit = canSubmit && (mUploading.getValue() == null || !mUploading.getValue());
        mCanSubmit.postValue(canSubmit);
        return canSubmit;
    }

    public boolean checkStatusByString(String image) {
        boolean canSubmit;
        // Applies the same rule as checkStatus to a stored path: a null or empty path disables
        // submission.
        canSubmit = !TextUtils.isEmpty(image);
        canSubmit = canSubmit && (mUploading.getValue() == null || !mUploading.getValue());
        mCanSubmit.postValue(canSubmit);
        return canSubmit;
    }

    private String uploadToOSS(Context context, Uri uri, boolean reportError){
        // Uploads into the "community" folder under a newly generated object key, and a null
        // result is treated as failure.
        String uploadUrl = StorageUtils.uploadImageToCommunityOSS(context, uri, "community", StorageUtils.generateCommunityObjectKey());
        if (uploadUrl == null && reportError) {
            mErrorInfo.postValue(new ErrorInfo("oss","network", "网络状况不佳-oss"));
        }
        return uploadUrl;
    }

    public void reportError(ErrorInfo errorInfo){
        // A null argument is ignored and leaves the uploading flag unchanged.
        if (errorInfo != null) {
            this.mErrorInfo.postValue(errorInfo);
            mUploading.postValue(false);
        }
    }

    public void reportSuccess(boolean success) {
        // Lowers the uploading flag whether success is true or false.
        mUploading.postValue(false);
        mSuccess.postValue(success);
    }

    public void setBankImagepath(String bankImagepath) {
        this.bankImagepath = bankImagepath;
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
}
