/*
 * Holds the two card images and the submit state for the upload screen, and performs the uploads.
 * updateFrontUri and updateBackUri compress each picked image on a new thread, publish the
 * resulting Uri, and record it under a lock as the latest for that side so canSubmit can be
 * recomputed. An image path set by the activity counts as a side already supplied. submitVerify
 * uploads each side that has a Uri, reuses the stored path for any side that does not, and posts
 * the four keys. The activity's subclass then finishes verification and calls reportSuccess or
 * reportError.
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

public class IdCardUploadViewModel extends ViewModel {
    private final SavedStateHandle  mStateHandle;
    private final MutableLiveData<ErrorInfo> mErrorInfo;
    private final MutableLiveData<Boolean> mCanSubmit, mUploading, mSuccess;
    private final MutableLiveData<Uri> mFrontUri, mBackUri;
    private final MutableLiveData<String[]> mUploadKeys;

    private final Context mContext;
    private final NetworkChecker mNetworkChecker;
    /**
     * A stored path stands in for a side that has no new Uri. The setters may store null from a
     * missing extra, and the getters turn that into an empty string.
     */
    private String frontImagePath="";
    private String backImagePath="";
    /**
     * Latest Uri for each side, written only inside checkFront and checkBack, which are
     * synchronized on this instance.
     */
    private Uri mLatestFront, mLatestBack;

    public String getFrontImagePath() {
        return frontImagePath==null?"":frontImagePath;
    }

    public String getBackImagePath() {
        return backImagePath==null?"":backImagePath;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }

    @Inject
    public IdCardUploadViewModel(final SavedStateHandle stateHandle,final Context context
            ,final NetworkChecker networkChecker){
        mErrorInfo = new MutableLiveData<>();
        mFrontUri = new MutableLiveData<>();
        mBackUri = new MutableLiveData<>();
        mCanSubmit = new MutableLiveData<>(false);
        mUploading = new MutableLiveData<>(false);
        mSuccess = new MutableLiveData<>(false);
        mUploadKeys = new MutableLiveData<>();
        mStateHandle = stateHandle;
        mContext = context;
        mNetworkChecker = networkChecker;
    }

    /**
     * Runs on a new thread for each call, so two quick picks may finish out of order, and the one
     * that finishes last wins. The compressed copy is written into the media files folder; if any
     * step fails, the original Uri is used instead.
     */
    public void updateFrontUri(final Uri uri){
        new Thread(() -> {
            if(uri != null && mContext != null){
                final File outFolder = FileSDcard.getMediaFilesFolder(mContext);
                // The name is the current time in milliseconds written in base 36; for example,
                // 1000 ms gives "idf-rs.jpg".
                final String fileName = "idf-"+Long.toString(System.currentTimeMillis(), 36)+".jpg";
                final File compressFile = new File(outFolder,fileName);
                final String compressPath = compressFile.getAbsolutePath();
                final boolean compressed = ConverterUtils.compressBitmap(mContext,uri,720,compressPath);
                if(compressed){
                    if(compressFile.exists()) {
                        try {
                            // The authority must match a FileProvider declared for the app;
                            // otherwise getUriForFile throws, and the catch keeps the original
                            // Uri.
                            final Uri fileUri = FileProvider.getUriForFile(mContext,
                                    mContext.getPackageName()+".verifyui.fileprovider",compressFile);
                            mFrontUri.postValue(fileUri);
                            // getValue would miss a postValue still pending, so the latest
                            // picks are tracked under a lock.
                            checkFront(fileUri);
                        } catch(Throwable th){
                            mFrontUri.postValue(uri);
                            checkFront(uri);
                        }
                    } else {
                        mFrontUri.postValue(uri);
                        checkFront(uri);
                    }
                } else {
                    mFrontUri.postValue(uri);
                    checkFront(uri);
                }
            }
        }).start();
    }

    public LiveData<Uri> getFrontUri(){
        return mFrontUri;
    }

    /**
     * Works like updateFrontUri for the back side, with the "idb-" prefix and checkBack.
     */
    public void updateBackUri(final Uri uri){
        new Thread(() -> {
            if(uri != null && mContext != null){
                final File outFolder = FileSDcard.getMediaFilesFolder(mContext);
                final String fileName = "idb-"+Long.toString(System.currentTimeMillis(), 36)+".jpg";
                final File compressFile = new File(outFolder,fileName);
                final String compressPath = compressFile.getAbsolutePath();
                final boolean compressed = ConverterUtils.compressBitmap(mContext,uri,720,compressPath);
                if(compressed){
                    if(compressFile.exists()) {
                        try {
                            final Uri fileUri = FileProvider.getUriForFile(mContext,
                                    mContext.getPackageName()+".verifyui.fileprovider",compressFile);
                            mBackUri.postValue(fileUri);
                            checkBack(fileUri);
                        } catch(Throwable th){
                            mBackUri.postValue(uri);
                            checkBack(uri);
                        }
                    } else {
                        mBackUri.postValue(uri);
                        checkBack(uri);
                    }
                } else {
                    mBackUri.postValue(uri);
                    checkBack(uri);
                }
            }
        }).start();
    }

    public LiveData<Uri> getBackUri(){
        return mBackUri;
    }

    public LiveData<ErrorInfo> getErrorInfo(){
        return mErrorInfo;
    }

    /**
     * Does nothing unless canSubmit is set and no upload runs. Without a network it posts an error
     * and leaves uploading false. Uploading is set at once, so a second tap starts no second upload.
     */
    public void submitVerify(){
        // Both Uris are read on the calling thread before the worker starts, so a later pick does
        // not affect this upload.
        final Uri fileUri = mFrontUri.getValue();
        final Uri backUri = mBackUri.getValue();
        final Boolean canSubmit = mCanSubmit.getValue();
        if(canSubmit && !Boolean.TRUE.equals(mUploading.getValue())){
            if(mNetworkChecker.hasActiveNetwork()) {
                mUploading.setValue(true);
                new Thread(() -> {

                    // A side with no Uri uses its stored path as its key without uploading. The
                    // front is uploaded first, and the back only if the front yields a key, so a
                    // failed front upload skips the second upload.
                    if((fileUri != null || !TextUtils.isEmpty(frontImagePath)) && (backUri != null || !TextUtils.isEmpty(backImagePath))){
                        String fileUriKey = fileUri != null ? fileUri.toString() : "";
                        String picId = fileUri != null ? uploadToOSS(mContext, fileUri,true) : frontImagePath ;
                        if(picId != null) {
                            String fileBackUriKey = backUri != null ? backUri.toString() : "";
                            String picBackId = backUri != null ? uploadToOSS(mContext, backUri,true) : backImagePath ;
                            if( picBackId != null){
                                Log.d("DIP", "Verify Card");
                                // Array order: front key, back key, front Uri string, back Uri
                                // string; the last two are empty when a stored path was used.
                                // Uploading stays true here until reportSuccess or reportError
                                // clears it.
                                mUploadKeys.postValue(new String[]{picId, picBackId, fileUriKey, fileBackUriKey});
                            } else {
                                mUploading.postValue(false);
                            }
                        } else {
                            mUploading.postValue(false);
                        }
                    }
                }).start();
            } else {
                mErrorInfo.postValue(new ErrorInfo("submit","network", "当前网络状况不佳，请稍后再试"));
            }
        }
    }

    /**
     * Records the new front and checks it against the latest back. Holding the lock keeps a
     * concurrent back update from pairing with a stale front.
     */
    private synchronized void checkFront(final Uri frontUri){
        mLatestFront = frontUri;
        checkStatus(frontUri, mLatestBack);
    }

    private synchronized void checkBack(final Uri backUri){
        mLatestBack = backUri;
        checkStatus(mLatestFront, backUri);
    }

    private boolean checkStatus(final Uri frontUri, final Uri backUri){
        // Example: a new front Uri with no back Uri and an empty back path gives false; the same
        // case with a back path from a reset gives true. An upload in progress forces false.
        boolean ret = (frontUri != null || !TextUtils.isEmpty(frontImagePath)) && (backUri != null || !TextUtils.isEmpty(backImagePath));
        final Boolean uploading = mUploading.getValue();
        if(uploading != null){
            if(uploading){
                ret = false;
            }
        }
        mCanSubmit.postValue(ret);
        return ret;
    }

    /**
     * Path-only variant: each side counts if either the argument or the stored field is non-empty.
     * The activity passes the fields themselves.
     */
    public boolean checkStatus2(final String frontImagePath, final String backImagePath){
        boolean ret = (!TextUtils.isEmpty(frontImagePath) || !TextUtils.isEmpty(this.frontImagePath)) && (!TextUtils.isEmpty(backImagePath) || !TextUtils.isEmpty(this.backImagePath));
        final Boolean uploading = mUploading.getValue();
        if(uploading != null){
            if(uploading){
                ret = false;
            }
        }
        mCanSubmit.postValue(ret);
        return ret;
    }

    public void debugSubmit(){
    }

    private String uploadToOSS(final Context context, final Uri photoUri, boolean isVerify){
        // The object key comes from StorageUtils.generateCommunityObjectKey on each call. A null
        // result means the upload failed, and when isVerify is set an error is posted for the
        // activity's Snackbar.
        String photoKey = StorageUtils.uploadImageToCommunityOSS(context, photoUri,
                "community", StorageUtils.generateCommunityObjectKey());
        if(photoKey == null && isVerify){
            mErrorInfo.postValue(new ErrorInfo("oss","network", "网络状况不佳-oss"));
        }
        return photoKey;
    }

    public LiveData<Boolean> getUploading(){
        return mUploading;
    }

    public LiveData<Boolean> getSuccess(){
        return mSuccess;
    }

    public LiveData<Boolean> getCanSubmit(){
        return mCanSubmit;
    }

    public LiveData<String[]> getUploadKeys(){
        return mUploadKeys;
    }

    /**
     * Null is ignored. Otherwise the error is posted and uploading is cleared, so submitVerify is
     * no longer blocked by a running upload.
     */
    public void reportError(final ErrorInfo errorInfo){
        if(errorInfo != null){
            mErrorInfo.postValue(errorInfo);
            mUploading.postValue(false);
        }
    }

    /**
     * Clears uploading for either outcome, then posts the outcome to success.
     */
    public void reportSuccess(final boolean success){
        mUploading.postValue(false);
        mSuccess.postValue(success);
    }
}
