// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
// Hands the upload on to the com.qiniu.android.storage.UploadManager stand-in (one multipart
// form upload to the configured host).
package com.qiniu.io;

import android.content.Context;
import android.net.Uri;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressBytesHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.auth.Authorizer;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;

import org.json.JSONObject;

import java.io.File;

public class IO {
    private static UploadManager sManager;

    private static synchronized UploadManager manager() {
        if (sManager == null) sManager = new UploadManager();
        return sManager;
    }

    /** uri is a file path (with or without file://) or a content:// address. */
    public static UploadTaskExecutor putFile(Context context, Authorizer auth, String key, Uri uri,
                                             PutExtra extra, final CallBack callback) {
        final UploadTaskExecutor executor = new UploadTaskExecutor();
        UploadOptions options = new UploadOptions(extra != null ? extra.params : null,
                extra != null ? extra.mimeType : null, false,
                new UpProgressBytesHandler() {
                    @Override
                    public void progress(String k, long uploadBytes, long totalBytes) {
                        if (callback != null) callback.onProcess(uploadBytes, totalBytes);
                    }

                    @Override
                    public void progress(String k, double percent) {
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return executor.isCancelled();
                    }
                });
        UpCompletionHandler done = new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                if (callback == null) return;
                String body = response != null ? response.toString() : null;
                if (info != null && info.isOK()) {
                    String hash = response != null ? response.optString("hash", null) : null;
                    String retKey = response != null ? response.optString("key", k) : k;
                    callback.onSuccess(new UploadCallRet(info.statusCode, info.reqId, body, hash, retKey));
                } else {
                    int code = info != null ? info.statusCode : ResponseInfo.NetworkError;
                    String error = info != null ? info.error : "upload failed";
                    callback.onFailure(new CallRet(code, info != null ? info.reqId : null, body, new Exception(error)));
                }
            }
        };
        String token = auth != null ? auth.getUploadToken() : null;
        String scheme = uri != null ? uri.getScheme() : null;
        if (uri != null && scheme != null && !"file".equals(scheme)) {
            manager().put(uri, context.getContentResolver(), key, token, done, options);
        } else {
            String path = uri == null ? null : (scheme == null ? uri.toString() : uri.getPath());
            manager().put(path == null ? null : new File(path), key, token, done, options);
        }
        return executor;
    }
}
