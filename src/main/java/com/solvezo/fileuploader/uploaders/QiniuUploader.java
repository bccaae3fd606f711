/*
 * Adapts the storage SDK's UploadManager to the FileUploader interface, uploading a File or
 * content Uri with a per-call upload token read from configs. One UploadManager is built in the
 * constructor with HTTPS, a 60-second write timeout and a concurrent task count of 4, and every
 * call shares it. Each overload checks its input synchronously and reports those failures at once.
 * After put, the outcome arrives later through the SDK's completion handler, which maps the
 * response info to onUploadSuccess or an onUploadFail message. Byte counts are relayed to
 * onUploadProgress.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpProgressBytesHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;

public class QiniuUploader implements FileUploader {
    private final Context mContext;
    private final UploadManager mUploadManager;

    public QiniuUploader(Context context, Bundle bundle) {
        mContext = context;

        Configuration config = new Configuration.Builder()
                .writeTimeout(60)
                .concurrentTaskCount(4)
                .useHttps(true)
                .build();
        mUploadManager = new UploadManager(config);
    }

    /**
     * The token must be a non-empty "uploadToken" string. It is checked before the file, so a
     * missing token is reported even when the file is also missing. The key is passed to put
     * unchanged.
     */
    @Override
    public void upload(File file, String key, Bundle configs, final FileUploadCallback callback) {
        String token = null;
        if (configs != null && configs.containsKey("uploadToken"))
            token = configs.getString("uploadToken");

        if (token == null || token.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("下载设置Token失败"), null);
            return;
        }

        if (!file.exists()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalStateException("源文件未找到"), null);
            return;
        }

        if (!file.canRead()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalStateException("文件访问权限不允许"), null);
            return;
        }

        // Branches are tested in order, so a cancelled result is reported as cancellation before
        // any network check. On success the handler's first argument is returned under
        // "successUrl" and the response object is not passed on. A null info means the callback is
        // never called.
        mUploadManager.put(file, key, token, (path, info, response) -> {
            if (info == null) return;

            if (info.isOK()) {
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putString("successUrl", path);
                    callback.onUploadSuccess(resObj);
                }
            }
            else if (info.isCancelled()) {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("已取消"), null);
            }
            else if (info.isNetworkBroken()) {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("网络断开"), null);
            }
            else if (info.isHostUnavailable()) {
                // Unlike the other failures, this one passes its exception in the third argument
                // slot and leaves the second null.
                if (callback != null) callback.onUploadFail(null, null, new IllegalStateException("上传服务器维护中"));
            }
            else {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("网络状况不佳，请稍后再试"), null);
            }
        }, new UploadOptions(new HashMap<>(), null, false, new UpProgressBytesHandler() {
            @Override
            public void progress(String key, long uploadBytes, long totalBytes) {
                if (callback != null) callback.onUploadProgress(uploadBytes, totalBytes);
            }

            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }

    /**
     * Same as the File overload, but there is no existence or readability check; opening the Uri
     * is left to the SDK through the ContentResolver. mContext must be non-null, since it supplies
     * that resolver.
     */
    @Override
    public void upload(Uri srcUri, String filename, Bundle configs, final FileUploadCallback callback) {
        String token = null;
        if (configs != null && configs.containsKey("uploadToken"))
            token = configs.getString("uploadToken");

        if (token == null || token.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("下载设置Token失败"), null);
            return;
        }

        if (mContext == null) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("未能创建上传任务"), null);
            return;
        }

        ContentResolver resolver = mContext.getContentResolver();
        mUploadManager.put(srcUri, resolver, filename, token, (path, info, response) -> {
            if (info == null) return;

            if (info.isOK()) {
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putString("successUrl", path);
                    callback.onUploadSuccess(resObj);
                }
            }
            else if (info.isCancelled()) {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("已取消"), null);
            }
            else if (info.isNetworkBroken()) {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("网络断开"), null);
            }
            else if (info.isHostUnavailable()) {
                // As in the File overload, this failure uses the third argument slot instead of
                // the second.
                if (callback != null) callback.onUploadFail(null, null, new IllegalStateException("上传服务器维护中"));
            }
            else {
                if (callback != null) callback.onUploadFail(null, new IllegalStateException("网络状况不佳，请稍后再试"), null);
            }
        }, new UploadOptions(new HashMap<>(), null, false, new UpProgressBytesHandler() {
            @Override
            public void progress(String key, long uploadBytes, long totalBytes) {
                if (callback != null) callback.onUploadProgress(uploadBytes, totalBytes);
            }

            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }
}
