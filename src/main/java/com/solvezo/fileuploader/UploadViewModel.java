/*
 * Runs a file upload for the UI and exposes its state as LiveData: a busy flag, the result bundle
 * and an error. The constructor picks an uploader through UploaderFactory from the uploader-info
 * bundle. Each startUpload call hands a File or Uri to that uploader with a callback that clears
 * the busy flag and posts either the result bundle or an ErrorInfo. Every update uses postValue,
 * so the uploader may call back on any thread; if several values are posted before the main thread
 * runs, observers only see the latest.
 */
package com.solvezo.fileuploader;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.io.File;

public class UploadViewModel extends AndroidViewModel {
    /**
     * Starts at false, is set to true when an upload starts, and goes back to false on success or
     * failure but never on progress.
     */
    private final MutableLiveData<Boolean> mUploading = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    //上传结果，会包括：url和其它透传的参数
    private final MutableLiveData<Bundle> mUploadResult = new MutableLiveData<>();

    private final FileUploader mUploader;
    private final String mUploaderType;

    public UploadViewModel(Application application, Bundle uploaderInfo) {
        super(application);
        //默认使用 ali_oss 上传
        if (uploaderInfo == null || uploaderInfo.isEmpty()) {
            // A null or empty bundle is rejected, but a non-empty bundle without the type key
            // still falls back to ali_oss on the next line.
            throw new IllegalArgumentException("args");
        }

        mUploaderType = uploaderInfo.getString(FileUploader.ARG_UPLOADER_TYPE, UploaderFactory.UPLOADER_TYPE_ALI_OSS);
        mUploader = UploaderFactory.createUploader(mUploaderType, application, uploaderInfo);
    }

    public void startUpload(File file, String objectKey, Bundle extraData) {
        if (mUploader != null) {
            mUploading.postValue(true);
            // Progress reports are ignored here, so the busy flag is the only sign that an upload
            // is in flight.
            mUploader.upload(file, objectKey, extraData, new FileUploadCallback() {
                @Override
                public void onUploadSuccess(Bundle bundle) {
                    mUploading.postValue(false);
                    // A null success bundle clears the busy flag but posts no result, so observers
                    // of getUploadResult get no update.
                    if (bundle != null) {
                        mUploadResult.postValue(bundle);
                    }
                }

                @Override
                public void onUploadFail(Bundle o, Exception e, Exception e1) {
                    mUploading.postValue(false);
                    //e! =null 网络错误，e1! =null 第三方服务器错误
                    String errMsg = "网络状况不佳，请稍后再试:1";
                    if (e != null) {
                        errMsg = "网络状况不佳，请稍后再试:2";
                    } else if (e1 != null) {
                        errMsg = "服务维护中，请稍后再试:3";
                    }
                    mErrorInfo.postValue(new ErrorInfo("upload", "network", errMsg));
                }

                @Override
                public void onUploadProgress(long l, long l1) {

                }
            });
        }
    }

    /**
     * Follows the same flow as the File overload; only the source handed to the uploader differs.
     */
    public void startUpload(Uri uri, String objectKey, Bundle extraData) {
        if (mUploader != null) {
            mUploading.postValue(true);
            mUploader.upload(uri, objectKey, extraData, new FileUploadCallback() {
                @Override
                public void onUploadSuccess(Bundle bundle) {
                    mUploading.postValue(false);
                    if (bundle != null) {
                        mUploadResult.postValue(bundle);
                    }
                }

                @Override
                public void onUploadFail(Bundle o, Exception e, Exception e1) {
                    mUploading.postValue(false);
                    //e! =null 网络错误，e1! =null 第三方服务器错误
                    String errMsg = "网络状况不佳，请稍后再试:1";
                    if (e != null) {
                        errMsg = "网络状况不佳，请稍后再试:2";
                    } else if (e1 != null) {
                        errMsg = "服务维护中，请稍后再试:3";
                    }
                    mErrorInfo.postValue(new ErrorInfo("upload", "network", errMsg));
                }

                @Override
                public void onUploadProgress(long l, long l1) {

                }
            });
        }
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Bundle> getUploadResult() {
        return mUploadResult;
    }

    public LiveData<Boolean> getUploading() {
        return mUploading;
    }
}
