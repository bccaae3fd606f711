/*
 * Uploads a File or Uri to an OSS bucket through the Alibaba OSS SDK and reports the outcome
 * through FileUploadCallback. The constructor reads bucket, endpoint, key, secret, biz name and
 * credential type from the bundle. In key/secret mode it builds one OSSClient up front, while in
 * STS mode uploadWithSts builds a new client for each upload. Both public upload methods route to
 * the helper for the current mode, which builds a PutObjectRequest in createPutRequest and sends
 * it through executeAsync; on success, buildFullUrl produces the public URL that goes into the
 * returned bundle.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.zhenlipai.utils.oss.OssStsCredentialProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云 OSS 上传实现。
 * <p>
 * 支持两种模式：
 * 1. 固定 Key/Secret 模式 - 使用传入的固定密钥
 * 2. STS 模式 - 通过后端获取临时密钥
 * </p>
 */
public class AliFileUploader implements FileUploader {
    private static final String TAG = "AliFileUploader";

    private final String mBucketName;
    private final String mApiKey;
    private final String mApiSecret;
    private final String mEntryPoint;

    /**
     * Set only in key/secret mode; in every other mode it stays null.
     */
    private OSSClient mOSSClient;
    private final Context mContext;
    private final String mBizName;
    private final int mCredentialType;

    public AliFileUploader(Context context, Bundle opts) {
        mContext = context.getApplicationContext();
        mBucketName = opts.getString(FileUploader.ARG_BUCKET_NAME, null);
        mApiKey = opts.getString(FileUploader.ARG_API_KEY_ID, null);
        mApiSecret = opts.getString(FileUploader.ARG_API_SECRET, null);
        mEntryPoint = opts.getString(FileUploader.ARG_API_ENTRY_POINT, null);
        mBizName = opts.getString("bn", null); //STS 复用此字段
        // A missing credential type counts as key/secret mode, so a bundle without it must carry a
        // key and a secret.
        mCredentialType = opts.getInt(FileUploader.ARG_CREDENTIAL_TYPE, FileUploader.CREDENTIAL_TYPE_KEY_SECRET);

        // 固定密钥模式：在初始化时创建客户端
        if (mCredentialType == FileUploader.CREDENTIAL_TYPE_KEY_SECRET) {
            if (mBucketName == null || mApiKey == null || mApiSecret == null) {
                throw new IllegalArgumentException("NPE");
            }
            // The endpoint is not checked here and reaches the OSSClient constructor as given.
            mOSSClient = new OSSClient(context, mEntryPoint, new OSSPlainTextAKSKCredentialProvider(mApiKey, mApiSecret));
        } else if (mCredentialType == FileUploader.CREDENTIAL_TYPE_STS) {
            // STS 模式：校验必须的参数
            if (mBucketName == null || mBizName == null) {
                throw new IllegalArgumentException("STS NPE");
            }
        }
    }

    @Override
    public void upload(File file, String objectName, Bundle param, FileUploadCallback callback) {

        // Every type other than STS, including unknown ones, takes the fixed-key path.
        if (mCredentialType == FileUploader.CREDENTIAL_TYPE_STS) {
            // STS 模式：每次上传都创建 OssStsCredentialProvider
            uploadWithSts(file, null, objectName, param, callback);
        } else {
            // 固定密钥模式：使用已创建的 OSSClient
            uploadWithFixedKey(file, null, objectName, param, callback);
        }
    }

    @Override
    public void upload(Uri uri, String objectKey, Bundle bundle, FileUploadCallback callback) {
        if (mCredentialType == FileUploader.CREDENTIAL_TYPE_STS) {
            uploadWithSts(null, uri, objectKey, bundle, callback);
        } else {
            uploadWithFixedKey(null, uri, objectKey, bundle, callback);
        }
    }

    /**
     * 使用固定密钥上传（固定密钥模式）
     */
    private void uploadWithFixedKey(File file, Uri uri, String objectName, Bundle param, FileUploadCallback callback) {
        if (mOSSClient == null) {
            // Reached when the credential type is neither key/secret nor STS: the upload is
            // dropped without calling the callback, so a caller such as UploadViewModel keeps its
            // busy flag set.
            return;
        }

        PutObjectRequest putObjectRequest = createPutRequest(mBucketName, file, uri, objectName, param);
        executeAsync(mOSSClient, putObjectRequest, objectName, mEntryPoint, mBucketName, param, callback);
    }

    /**
     * 使用 STS 临时密钥上传（STS 模式）
     * 每次上传时创建新的 OSSClient
     */
    private void uploadWithSts(File file, Uri uri, String objectName, Bundle param, FileUploadCallback callback) {
        // The catch covers building the client and the request, and reports those failures with
        // both exceptions null; errors from the upload itself arrive later through executeAsync's
        // onFailure.
        try {
            OSSClient ossClient = new OSSClient(mContext, mEntryPoint, new OssStsCredentialProvider(mBizName));
            PutObjectRequest putRequest = createPutRequest(mBucketName, file, uri, objectName, param);
            executeAsync(ossClient, putRequest, objectName, mEntryPoint, mBucketName, param, callback);
        } catch (Exception e) {
            Log.e(TAG, "STS upload failed", e);
            if (callback != null) {
                callback.onUploadFail(param, null, null);
            }
        }
    }

    /**
     * 创建 PutObjectRequest，设置 callback vars（透传参数中的字符串值）
     */
    private PutObjectRequest createPutRequest(String bucketName, File file, Uri uri, String objectName, Bundle param) {
        PutObjectRequest putRequest;
        // A non-null file takes precedence over the Uri; both upload methods pass exactly one of
        // the two.
        if (file != null) {
            putRequest = new PutObjectRequest(bucketName, objectName, file.getAbsolutePath());
        } else {
            putRequest = new PutObjectRequest(bucketName, objectName, uri);
        }

        if (param != null) {
            Map<String, String> callbackVars = new HashMap<>();
            // Only String values become callback vars: for param {bn="x", n=5} the map holds just
            // bn=x, and when there are no String values no callback vars are set.
            for (String key : param.keySet()) {
                Object value = param.get(key);
                if (value instanceof String) {
                    callbackVars.put(key, (String) value);
                }
            }
            if (!callbackVars.isEmpty()) {
                putRequest.setCallbackVars(callbackVars);
            }
        }
        return putRequest;
    }

    /**
     * 异步执行上传。
     */
    private void executeAsync(
            OSSClient client,
            PutObjectRequest request,
            String objectKey,
            String endpoint,
            String bucketName,
            Bundle param,
            FileUploadCallback callback) {
        // Progress is forwarded only when the total is known, so a report with a total of 0 never
        // reaches the callback.
        request.setProgressCallback((req, current, total) -> {
            if (callback != null && total > 0) {
                callback.onUploadProgress(current, total);
            }
        });

        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult res) {
                if (callback != null) {
                    String url = buildFullUrl(objectKey, endpoint, bucketName);
                    if (param != null) {
                        // The caller's own param bundle gets successUrl added and is handed back,
                        // so any pass-through values arrive alongside the URL; when param is null,
                        // a fresh bundle holding just the URL is sent.
                        param.putString(RESULT_SUCCESS_URL, url);
                        callback.onUploadSuccess(param);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(RESULT_SUCCESS_URL, url);
                        callback.onUploadSuccess(bundle);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                if (callback != null) {
                    // param may be null here; the SDK's client and service exceptions are passed
                    // on unchanged.
                    callback.onUploadFail(param, clientException, serviceException);
                }
            }
        });
    }

    /**
     * 构建可访问的完整 URL。
     */
    private String buildFullUrl(String objectKey, String endpoint, String bucketName) {
        try {
            Uri endpointUri = Uri.parse(endpoint);
            String scheme = endpointUri.getScheme();
            // An endpoint given as a bare host, such as "h.example", parses with no scheme and no
            // host, so the code uses https and the raw endpoint string.
            if (scheme == null || scheme.isEmpty()) {
                scheme = "https";
            }

            String hostname = endpointUri.getHost();
            if (hostname == null) {
                hostname = endpoint;
            }

            if (hostname.contains(".aliyuncs.com")) {
                if (objectKey.startsWith("/")) {
                    return scheme + "://" + bucketName + "." + hostname + objectKey;
                } else {
                    return scheme + "://" + bucketName + "." + hostname + "/" + objectKey;
                }
            } else {
                if (objectKey.startsWith("/")) {
                    return scheme + "://" + hostname + objectKey;
                } else {
                    return scheme + "://" + hostname + "/" + objectKey;
                }
            }
        } catch (Exception e) {
            // Any exception while building the URL, such as one from a null key, makes the bare
            // object key serve as the success URL.
            return objectKey;
        }
    }
}
