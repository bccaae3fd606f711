/*
 * Singleton that uploads local files to Qiniu storage through one shared UploadManager.
 * refreshToken fetches an upload token from VideoService and caches it. uploadTo builds an object
 * key from the token's prefix and puts the file, appending QiniuUploadEvent entries to a LiveData
 * list supplied by the caller. cancelTask flags a local path, and the SDK's cancellation check
 * then stops that upload. putFileTo dereferences the cached token, so a refresh must have
 * succeeded before any upload.
 */
package com.solvezo.zhenlipai.doctorip.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.UploadToken;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class QiniuOssUploader {

    private final VideoService mApiService;
    private UploadToken mUploadToken = null;
    private final UploadManager mUploadManager;
    private long mTokenTime = 0;

    /**
     * Keyed by absolute local file path; a true entry makes that upload's cancellation signal
     * report cancelled. An entry is removed only when an upload completes with a non-200 status.
     */
    private Map<String, Boolean> mCancelSignals = new HashMap<>();

    @Inject
    public QiniuOssUploader(VideoService service) {
        mApiService = service;

        Configuration config = new Configuration.Builder()
                .writeTimeout(60)  //分片上传时，写数据的超时时间
                .concurrentTaskCount(4)   //分片上传时并发上传任务个数
                .useHttps(true)  //是否使用https上传域名
                .build();
        mUploadManager = new UploadManager(config);
    }

    /**
     * Returns a new LiveData on each call, which receives the token on success and null on a
     * network or status error. Only success updates the cached token and its time, so a failed
     * refresh leaves the previous token in place.
     */
    public LiveData<UploadToken> refreshToken() {
        MutableLiveData<UploadToken> result = new MutableLiveData<>();
        mApiService.refreshUploadToken().enqueue(new CommonCallback<>(new VideoNetworkCallback<UploadToken>() {
            @Override
            public void onNetworkError(int httpCode, String errorType, String errorMsg) {
                result.postValue(null);
            }

            @Override
            public void onStatusError(int statusCode, String errorMsg) {
                result.postValue(null);
            }

            @Override
            public void onServiceSuccess(UploadToken uploadToken) {
                mUploadToken = uploadToken;
                mTokenTime = System.currentTimeMillis();
                result.postValue(uploadToken);
            }
        }));
        return result;
    }

    public void uploadTo(UploadToken token, String bucket, String objectKey, File file,
                         MutableLiveData<List<QiniuUploadEvent>> eventWrapper) {
        // The key is the prefix, "/" and objectKey: prefix "u1" with key "clip" gives "u1/clip"
        // before putFileTo appends the extension.
        putFileTo(token.getObjectPrefix() + "/" + objectKey, file, eventWrapper);
    }


    private void putFileTo(String newKey, File file,
                           MutableLiveData<List<QiniuUploadEvent>> eventWrapper) {
        // The extension defaults to png when the name has no dot or its only dot is the first
        // character (dotPos 0), and mimeType then stays null. For "a.mp4", dotPos is 1, so fileExt
        // becomes "mp4" and the MIME type comes from ConverterUtils. A name that ends in a dot
        // gives an empty extension.
        String mimeType = null;
        String fileExt = "png";
        String fileName = file.getName();
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos > 0) {
            try {
                fileExt = fileName.substring(dotPos + 1);
                mimeType = ConverterUtils.convertFileExtToMime(fileExt);
            } catch (Exception e) {
            }
        }

        // Combines the key with the extension, so "u1/clip" plus "video.mp4" gives "u1/clip.mp4";
        // the local file's base name never enters the key.
        String newObjKey = newKey + "." + fileExt;

        QiniuUploadEvent event = new QiniuUploadEvent();
        event.type = "create";
        event.objectKey = newObjKey;
        event.localPath = file.getAbsolutePath();
        // Events accumulate: the current list is reused or created, appended to and posted back,
        // so observers see every create, success and fail event for all files that share this
        // LiveData.
        List<QiniuUploadEvent> uploadEvents = eventWrapper.getValue();
        if (uploadEvents == null) {
            uploadEvents = new ArrayList<>();
        }
        uploadEvents.add(event);
        eventWrapper.postValue(uploadEvents);

        // A null ResponseInfo posts no event. Status 200 posts a success event with the cached
        // token and the SDK's JSON result. Any other status clears the path's cancel flag and
        // posts a fail event.
        mUploadManager.put(file, newObjKey, mUploadToken.getUploadToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject result) {
                        if (info != null) {
                            if (info.statusCode == 200) {
                                QiniuUploadEvent event = new QiniuUploadEvent();
                                event.type = "success";
                                event.token = mUploadToken;
                                event.objectKey = newObjKey;
                                event.localPath = file.getAbsolutePath();
                                event.result = result;

                                List<QiniuUploadEvent> uploadEvents = eventWrapper.getValue();
                                if (uploadEvents == null) {
                                    uploadEvents = new ArrayList<>();
                                }
                                uploadEvents.add(event);
                                eventWrapper.postValue(uploadEvents);
                            } else {
                                mCancelSignals.remove(file.getAbsolutePath());

                                QiniuUploadEvent event = new QiniuUploadEvent();
                                event.type = "fail";
                                event.objectKey = newObjKey;
                                event.localPath = file.getAbsolutePath();

                                List<QiniuUploadEvent> uploadEvents = eventWrapper.getValue();
                                if (uploadEvents == null) {
                                    uploadEvents = new ArrayList<>();
                                }
                                uploadEvents.add(event);
                                eventWrapper.postValue(uploadEvents);
                            }
                        }
                    }
                },
                new UploadOptions(null, mimeType, true, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // A missing or false entry means the upload continues.
                                Boolean cancelled = mCancelSignals.get(file.getAbsolutePath());
                                return cancelled != null && cancelled;
                            }
                        }
                ));
    }

    /**
     * Takes effect only when the path exactly matches the file's getAbsolutePath, because that is
     * the lookup key.
     */
    public void cancelTask(String localFilePath) {
        mCancelSignals.put(localFilePath, true);
    }

    public UploadToken getUploadToken() {
        return mUploadToken;
    }

}
