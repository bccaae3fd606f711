package com.solvezo.fileuploader;

import android.os.Bundle;

/**
 * 文件上传回调：包含成功、失败与可选的进度回调。
 */
public interface FileUploadCallback {
    /**
     * 上传成功回调，bundle 至少包含上传后的完整 URL（成员名 successUrl）。
     */
    void onUploadSuccess(Bundle bundle);

    /**
     * 上传失败回调。
     *
     * @param bundle       透传的参数
     * @param ce           客户端异常（网络、超时等）
     * @param serviceError 服务端返回错误
     */
    void onUploadFail(Bundle bundle, Exception ce, Exception serviceError);

    /**
     * 进度回调（可选）。
     */
    void onUploadProgress(long uploaded, long total);
}
