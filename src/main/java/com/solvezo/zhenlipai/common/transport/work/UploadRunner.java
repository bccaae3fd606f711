/*
 * Runs one upload task on whichever thread calls run(). It makes sure the task has a stored id and
 * checks its method and source. It then treats the source as a readable local File or else as a
 * parsed Uri, and hands it to a "multipart" or "ali_oss" FileUploader. Each uploader callback
 * writes back through UploadLocalDataSource, keyed by that id: progress with state 1, state 6 when
 * current reaches total, state 5 or a saved URL on success, and state 3 with a message on failure.
 */
package com.solvezo.zhenlipai.common.transport.work;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource;
import com.solvezo.zhenlipai.common.transport.upload.UploadTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRunner implements Runnable {
    private final Context mContext;
    private final UploadLocalDataSource mLocalDataSource;
    private final UploadTask mUploadTask;

    /**
     * Stored as the failure message whenever the method, source or upload arguments are missing or
     * cannot be parsed.
     */
    public static final String MSG_CONFIG_WRONG = "任务配置错误";

    public UploadRunner(Context context, UploadLocalDataSource localDataSource, UploadTask uploadTask) {
        mContext = context;
        mLocalDataSource = localDataSource;
        mUploadTask = uploadTask;
    }

    @Override
    public void run() {
        try {
            // An id below 1 is treated as not yet stored, so the task is inserted first and the
            // returned id is used for every later state write.
            long id = mUploadTask.getId();
            if (id < 1) {
                id = mLocalDataSource.addUploadTask(mUploadTask);
            }

            // If the insert also yields an id below 1, there is no row to record against, so run()
            // returns without writing any state.
            if (id < 1) {
                return;
            }

            String uploadMethod = mUploadTask.getUploadMethod();
            String sourceUri = mUploadTask.getSourceUri();
            // Both a method and a source are required before any uploader is built.
            if (uploadMethod == null || uploadMethod.isEmpty() || sourceUri == null || sourceUri.isEmpty()) {
                reportStateFail(id, MSG_CONFIG_WRONG);
                return;
            }

            // The source string is tried first as a filesystem path. It is kept only if it exists
            // and can be read.
            File file = new File(sourceUri);
            if (!file.exists() || !file.canRead()) {
                // 如果路径获取不到，再尝试用uri方式解析
                file = null;
            }

            // The parse is guarded so that any exception leaves uri null, which leads to the
            // source-unreachable failure below.
            Uri uri = null;
            try {
                uri = Uri.parse(sourceUri);
            } catch (Exception e) {
                uri = null;
            }

            if (file != null) {
                uploadFile(id, mUploadTask, file);
            } else if (uri != null) {
                uploadUri(id, mUploadTask, uri);
            } else {
                reportStateFail(id, "源文件无法访问");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method is non-null here because run() already checked it. Only "multipart" and "dip_oss"
     * lead to an upload.
     */
    private void uploadUri(final long id, UploadTask task, Uri uri) {
        String method = task.getUploadMethod();
        if (method.equals("multipart")) {
            multipartUploadUri(id, task, uri);
        } else if (method.equals("dip_oss")) {
            ossUploadUri(id, task, uri);
        }
    }


    /**
     * Reads fileKey, which is used as the OSS object name, and an optional fileSize from the
     * task's JSON arguments. It then uploads the Uri through an "ali_oss" uploader.
     */
    private void ossUploadUri(final long id, UploadTask task, Uri uri) {
        String argJson = task.getUploadArgs();
        if (argJson == null || argJson.isEmpty()) {
            reportStateFail(id, MSG_CONFIG_WRONG);
            return;
        }

        String keyId = null;
        String fileKey = null; // OSS的object name
        long fileSize = -1;
        // Malformed JSON is caught and leaves fileKey null, so the configuration failure below is
        // reported instead of an exception being thrown.
        try {
            JSONObject ja = new JSONObject(argJson);
            if (ja.has("keyId")) {
                keyId = ja.getString("keyId");
            }
            if (ja.has("fileKey")) {
                fileKey = ja.getString("fileKey");
            }
            // -1 means the size is unknown. The progress callback then relies on the uploader's
            // own total.
            fileSize = ja.optLong("fileSize", -1);
        } catch (Exception e) {

        }

        if (fileKey == null || fileKey.isEmpty()) {
            reportStateFail(id, MSG_CONFIG_WRONG);
            return;
        }

        // Copied into a final local so the anonymous callback can read it.
        final long fileLength = fileSize;

        // The uploader setup comes from the default uploader info, not from the task arguments.
        // The extra-arguments Bundle passed to upload is null.
        Bundle info = UploaderFactory.getDefaultUploaderInfo();
        FileUploader uploader = UploaderFactory.createUploader("ali_oss", mContext, info);
        uploader.upload(uri, fileKey, null, new FileUploadCallback() {
            @Override
            public void onUploadProgress(long current, long total) {
                // The uploader's total is preferred, and fileSize from the arguments is the
                // fallback. Example: with total -1, fileSize 1000 and current 400, progress is
                // stored as 400 of 1000; when current reaches 1000, state 6 is written instead. If
                // both are -1, nothing is written.
                if (total > -1) {
                    if (current >= total) {
                        mLocalDataSource.updateUploadState(id, 6);
                    } else {
                        mLocalDataSource.updateUploadProgress(id, 1, total, current);
                    }
                } else if (fileLength > -1) {
                    if (current >= fileLength) {
                        mLocalDataSource.updateUploadState(id, 6);
                    } else {
                        mLocalDataSource.updateUploadProgress(id, 1, fileLength, current);
                    }
                } else {
                    // 无文件的大小信息，不做进度更新
                }
            }

            @Override
            public void onUploadSuccess(Bundle result) {
                // A returned successUrl is saved through updateUploadSuccessWithUrl and the method
                // returns early. State 5 is therefore written only when no URL came back.
                if (result != null) {
                    // 取出上传成功后返回的url并保存
                    if (result.containsKey("successUrl")) {
                        String successUrl = result.getString("successUrl");
                        mLocalDataSource.updateUploadSuccessWithUrl(id, successUrl);
                        return;
                    } else if (result.containsKey("successResp")) {
                        byte[] resultBuf = result.getByteArray("successResp");
                        if (resultBuf != null && resultBuf.length > 0) {
                            String resultStr = new String(resultBuf, StandardCharsets.UTF_8);
                        }
                    }
                }
                mLocalDataSource.updateUploadState(id, 5);
            }

            @Override
            public void onUploadFail(Bundle result, Exception clientException, Exception serviceException) {
                // Message priority is the service exception, then the client exception, then
                // failMsg from the result. Each step has a fixed fallback text when its message is
                // null.
                String msg;
                if (serviceException != null) {
                    msg = serviceException.getMessage();
                    if (msg == null) msg = "上传服务失败";
                } else if (clientException != null) {
                    msg = clientException.getMessage();
                    if (msg == null) msg = "上传请求失败";
                } else {
                    if (result != null && result.containsKey("failMsg")) {
                        msg = result.getString("failMsg");
                    } else {
                        msg = "上传发生错误";
                    }
                }
                reportStateFail(id, msg);
            }
        });
    }

    /**
     * Builds a multipart uploader whose target "url" comes from the task arguments. getString
     * throws JSONException when "url" is absent, and the catch at the end records that as a
     * configuration failure.
     */
    private void multipartUploadUri(final long id, UploadTask task, Uri uri) {
        String argJson = task.getUploadArgs();
        if (argJson == null || argJson.isEmpty()) {
            reportStateFail(id, MSG_CONFIG_WRONG);
            return;
        }
        try {
            JSONObject ja = new JSONObject(argJson);
            String url = ja.getString("url");
            JSONArray headers = ja.optJSONArray("headers");
            JSONArray otherParams = ja.optJSONArray("params");
            // fileSize is passed on in uploadArgs, as -1 when the arguments lack it.
            long fileSize = ja.optLong("fileSize", -1);

            // The URL configures the uploader itself, while headers, params and size travel with
            // this single upload call.
            Bundle factoryInfo = new Bundle();
            factoryInfo.putString("url", url);

            FileUploader uploader = UploaderFactory.createUploader("multipart", mContext, factoryInfo);
            // 扩展参数，http类型上传需要
            Bundle uploadArgs = new Bundle();
            uploadArgs.putLong("fileSize", fileSize);
            // Empty entries are dropped, and the key is set only if at least one entry remains.
            // For example, ["", "A: b"] becomes headers = {"A: b"}, and ["", ""] sets no headers
            // at all.
            if (headers != null && headers.length() > 0) {
                List<String> arrList = new ArrayList<>();
                for (int index = 0; index < headers.length(); index++) {
                    String headerLine = headers.optString(index);
                    if (headerLine != null && !headerLine.isEmpty()) {
                        arrList.add(headerLine);
                    }
                }
                if (!arrList.isEmpty()) {
                    String[] strArr = new String[arrList.size()];
                    arrList.toArray(strArr);
                    uploadArgs.putStringArray("headers", strArr);
                }
            }
            // Same filtering as headers: only non-empty entries are kept, and "params" is set only
            // if at least one survives.
            if (otherParams != null && otherParams.length() > 0) {
                List<String> arrList = new ArrayList<>();
                for (int index = 0; index < otherParams.length(); index++) {
                    String paramsLine = otherParams.optString(index);
                    if (paramsLine != null && !paramsLine.isEmpty()) {
                        arrList.add(paramsLine);
                    }
                }
                if (!arrList.isEmpty()) {
                    String[] strArr = new String[arrList.size()];
                    arrList.toArray(strArr);
                    uploadArgs.putStringArray("params", strArr);
                }
            }

            // The task title is passed as the upload name for Uri sources.
            uploader.upload(uri, mUploadTask.getTitle(), uploadArgs, new FileUploadCallback() {
                @Override
                public void onUploadProgress(long current, long total) {
                    // Only the uploader's total is used here. Reaching it writes state 6, and
                    // anything below it writes state 1 with total and current.
                    if (current >= total) {
                        mLocalDataSource.updateUploadState(id, 6);
                    } else {
                        mLocalDataSource.updateUploadProgress(id, 1, total, current);
                    }
                }

                @Override
                public void onUploadSuccess(Bundle result) {
                    // State 5 is written before the response bytes are inspected, so success is
                    // recorded whatever the response body holds.
                    mLocalDataSource.updateUploadState(id, 5);
                    if (result != null && result.containsKey("successResp")) {
                        byte[] resultBuf = result.getByteArray("successResp");
                        if (resultBuf != null && resultBuf.length > 0) {
                            String resultStr = new String(resultBuf, StandardCharsets.UTF_8);
                        }
                    }
                }

                @Override
                public void onUploadFail(Bundle result, Exception clientException, Exception serviceException) {
                    String msg;
                    if (serviceException != null) {
                        msg = serviceException.getMessage();
                        if (msg == null) msg = "上传服务失败";
                    } else if (clientException != null) {
                        msg = clientException.getMessage();
                        if (msg == null) msg = "上传请求失败";
                    } else {
                        if (result != null && result.containsKey("failMsg")) {
                            msg = result.getString("failMsg");
                        } else {
                            msg = "上传发生错误";
                        }
                    }
                    reportStateFail(id, msg);
                }
            });

        } catch (JSONException e) {
            reportStateFail(id, MSG_CONFIG_WRONG);
        }
    }

    /**
     * Only "multipart" and "dip_oss" are handled for a readable local file; "dip_oss" goes
     * through the Uri path. Any other method returns without a state update.
     */
    private void uploadFile(final long id, UploadTask task, File file) {
        String method = task.getUploadMethod();
        // Same argument handling as multipartUploadUri, except that fileSize is never read or
        // passed on.
        if (method.equals("multipart")) {
            // 走http传统multipart
            String argJson = task.getUploadArgs();
            if (argJson == null || argJson.isEmpty()) {
                reportStateFail(id, MSG_CONFIG_WRONG);
                return;
            }

            try {
                JSONObject ja = new JSONObject(argJson);
                // A missing "url" throws JSONException and ends in the configuration failure at
                // the bottom.
                String url = ja.getString("url");
                JSONArray headers = ja.optJSONArray("headers");
                JSONArray params = ja.optJSONArray("params");

                Bundle factoryInfo = new Bundle();
                factoryInfo.putString("url", url);

                FileUploader mpUploader = UploaderFactory.createUploader("multipart", mContext, factoryInfo);

                Bundle uploadArgs = new Bundle();
                if (headers != null && headers.length() > 0) {
                    List<String> arrList = new ArrayList<>();
                    for (int index = 0; index < headers.length(); index++) {
                        String headerLine = headers.optString(index);
                        if (headerLine != null && !headerLine.isEmpty()) {
                            arrList.add(headerLine);
                        }
                    }
                    if (!arrList.isEmpty()) {
                        String[] strArr = new String[arrList.size()];
                        arrList.toArray(strArr);
                        uploadArgs.putStringArray("headers", strArr);
                    }
                }
                if (params != null && params.length() > 0) {
                    List<String> arrList = new ArrayList<>();
                    for (int index = 0; index < params.length(); index++) {
                        String paramsLine = params.optString(index);
                        if (paramsLine != null && !paramsLine.isEmpty()) {
                            arrList.add(paramsLine);
                        }
                    }
                    if (!arrList.isEmpty()) {
                        String[] strArr = new String[arrList.size()];
                        arrList.toArray(strArr);
                        uploadArgs.putStringArray("params", strArr);
                    }
                }
                // The File is uploaded with an empty name, unlike the Uri path, which uses the
                // task title.
                mpUploader.upload(file, "", uploadArgs, new FileUploadCallback() {
                    @Override
                    public void onUploadProgress(long current, long total) {
                        // Compared with the uploader's total only. Reaching it writes state 6,
                        // otherwise state 1 with the counts.
                        if (current >= total) {
                            mLocalDataSource.updateUploadState(id, 6);
                        } else {
                            mLocalDataSource.updateUploadProgress(id, 1, total, current);
                        }
                    }

                    @Override
                    public void onUploadSuccess(Bundle result) {
                        mLocalDataSource.updateUploadState(id, 5);
                        if (result != null && result.containsKey("successResp")) {
                            byte[] resultBuf = result.getByteArray("successResp");
                            if (resultBuf != null && resultBuf.length > 0) {
                                String resultStr = new String(resultBuf, StandardCharsets.UTF_8);
                            }
                        }
                    }

                    @Override
                    public void onUploadFail(Bundle result, Exception clientException, Exception serviceException) {
                        String msg;
                        if (serviceException != null) {
                            msg = serviceException.getMessage();
                            if (msg == null) msg = "上传服务失败";
                        } else if (clientException != null) {
                            msg = clientException.getMessage();
                            if (msg == null) msg = "上传请求失败";
                        } else {
                            if (result != null && result.containsKey("failMsg")) {
                                msg = result.getString("failMsg");
                            } else {
                                msg = "上传发生错误";
                            }
                        }
                        reportStateFail(id, msg);
                    }
                });

            } catch (JSONException e) {
                reportStateFail(id, MSG_CONFIG_WRONG);
            }

        } else if (method.equals("dip_oss")) {
            ossUploadUri(id, task, Uri.fromFile(file));
        }
    }


    /**
     * Writes state 3 with the message. Any exception thrown while writing it is caught, so failure
     * reporting does not propagate into the callbacks or into run().
     */
    private void reportStateFail(long taskId, String msg) {
        try {
            mLocalDataSource.updateUploadStateMessage(taskId, 3, msg);
        } catch (Exception e) {

        }
    }


}
