package com.solvezo.fileuploader;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 偏向后端：支持从 Bundle 透传元数据，回调时通过 Bundle 返回处理结果。
 */
public interface FileUploader {
    /*上传失败的原因*/
    String RESULT_FAIL_MESSAGE = "failMsg";
    /**
     * On success, AliFileUploader writes successUrl into the caller's own options Bundle, so
     * caller keys should not reuse these names.
     */
    String RESULT_FAIL_RESP = "failResp";
    String RESULT_SUCCESS_RESP = "successResp";
    String RESULT_SUCCESS_URL = "successUrl";

    /**
     * 常用的参数定义的key
     */
    String ARG_API_KEY_ID = "ak";
    String ARG_API_SECRET = "sec";
    String ARG_BUCKET_NAME = "abn";
    String ARG_API_ENTRY_POINT = "ep";
    String ARG_UPLOADER_URL_PREFIX = "uup";
    String ARG_UPLOADER_TYPE = "aut";
    String ARG_API_SECRET_ID = "sec_id";
    String ARG_API_SECRET_TOKEN = "sec_token";
    /**
     * Read as an int. When it is absent, AliFileUploader treats the uploader as
     * CREDENTIAL_TYPE_KEY_SECRET.
     */
    String ARG_CREDENTIAL_TYPE = "cptype";

    int CREDENTIAL_TYPE_KEY_SECRET = 1; //固定的公钥和私钥模式
    int CREDENTIAL_TYPE_STS = 2;  //STS 临时凭证模式

    /**
     * 上传文件。
     *
     * @param file           待上传文件
     * @param objectKey      目标对象 key
     * @param uploadCallback 回调（成功会携带 url 到 bundle.getString(RESULT_SUCCESS_URL)）
     */
    void upload(File file, String objectKey, Bundle options, FileUploadCallback uploadCallback);

    /**
     * Same contract as the File overload, but the content is read from a Uri.
     */
    void upload(Uri uri, String objectKey, Bundle bundle, FileUploadCallback uploadCallback);
}
