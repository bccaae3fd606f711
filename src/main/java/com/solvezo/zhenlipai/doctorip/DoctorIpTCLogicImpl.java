/*
 * Implements the Tencent UGCKit callback interface for the doctor IP video feature. Several hooks
 * are empty or return a fixed false. The active ones hand a finished recording to
 * CreateVideoTaskActivity through RuntimeCache, and fetch a VOD upload signature from the backend
 * through VideoManagerRemoteDataSource. On a signature request, each failure path first logs a
 * "docip_upload_error" analytics event and then reports to the SDK listener. The Application
 * passed to the constructor is used for both the network call and event reporting.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.TCLogicListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯短视频 SDK 客户端回调 实现
 */
public class DoctorIpTCLogicImpl implements TCLogicListener {

    /**
     * Application context used both for the signature request and for analytics events; it is held
     * for the lifetime of this listener.
     */
    private final Application mApplication;

    public DoctorIpTCLogicImpl(Application app) {
        this.mApplication = app;
    }

    @Override
    public void startVideoPicker(Activity activity, int requestCode, int maxCount, String transferTo) {
        // 不实现
    }

    @Override
    public boolean shouldGenerateEditedVideo() {
        return false;
    }

    @Override
    public boolean shouldProcessOnlyRecord(Intent data) {
        // Returns false for any intent, whatever the record result holds.
        boolean onlyRecord = false;
        if (data != null && data.hasExtra("record_result")) {
            UGCKitResult result = data.getParcelableExtra("record_result");
            if (result.errorCode == 0) {
                String videoPath = result.outputPath;
            }
        }
        return onlyRecord;
    }

    @Override
    public boolean shouldProcessOnlyPreview(Intent data) {
        // True only when the "record_result" extra exists, its errorCode is 0 and outputPath is
        // non-null; otherwise false.
        boolean onlyPrev = false;
        if (data != null && data.hasExtra("record_result")) {
            UGCKitResult result = data.getParcelableExtra("record_result");
            if (result.errorCode == 0) {
                if (result.outputPath != null) {
                    onlyPrev = true;
                }
            }
        }
        return onlyPrev;
    }

    /**
     * Returns true when it has taken over the result and started the create screen. Returns false,
     * caching nothing, if either argument is null.
     */
    @Override
    public boolean receiveRecordResultToCustomCreate(Activity activity, Intent data) {
        if (activity != null && data != null) {
            // The whole result intent is parked in RuntimeCache instead of being copied into
            // extras; the boolean extra below tells CreateVideoTaskActivity to read it back under
            // this key.
            RuntimeCache.getInstance().put("docip-create-task-result", data);
            Intent intent = new Intent(activity, CreateVideoTaskActivity.class);
            intent.putExtra("docip_has_cached_result", true);
            // CLEAR_TOP reuses an existing CreateVideoTaskActivity in the task by closing the
            // screens above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Requests the upload signature asynchronously. Exactly one of the three callbacks below
     * decides the outcome reported to the SDK listener.
     */
    @Override
    public void fetchVodSignature(Map<String, String> appendForm, TCUserMgr.Callback listener) {
        VideoManagerRemoteDataSource.fetchTencentVodSignature(mApplication,
                appendForm, new VideoNetworkCallback<TencentUploadToken>() {
                    @Override
                    public void onNetworkError(int
                                                       networkCode, String message, String errorBody) {
                        HashMap<String, String> errMsg = new HashMap<>();
                        // The logged message is the log prefix plus reason and code. For example,
                        // network code 500 with message "timeout" gives prefix +
                        // "get-sign-network-500-timeout".
                        errMsg.put("msg", DoctorIpLogSupport.genLogPrefix() + "get-sign-network-" + networkCode + "-" + message);
                        AnalyzeUtil.event(mApplication, "docip_upload_error", errMsg);
                        // The analytics event is sent even when no listener was given; only the
                        // callback is skipped.
                        if (listener != null) {
                            listener.onFailure(networkCode, message);
                        }
                    }

                    @Override
                    public void onStatusError(int code, String desc) {
                        HashMap<String, String> errMsg = new HashMap<>();
                        // Same as the network case, but tagged "get-sign-api-" and carrying the
                        // server status code and description.
                        errMsg.put("msg", DoctorIpLogSupport.genLogPrefix() + "get-sign-api-" + code + "-" + desc);
                        AnalyzeUtil.event(mApplication, "docip_upload_error", errMsg);
                        if (listener != null) {
                            listener.onFailure(code, desc);
                        }
                    }

                    @Override
                    public void onServiceSuccess(TencentUploadToken result) {
                        // A JSONException leaves the listener with no callback at all.
                        if (result == null) {
                            // A success response with no token is treated as a failure with code
                            // -1, so the SDK never receives a null signature.
                            HashMap<String, String> errMsg = new HashMap<>();
                            errMsg.put("msg", DoctorIpLogSupport.genLogPrefix() + "get-sign-api-empty-token");
                            AnalyzeUtil.event(mApplication, "docip_upload_error", errMsg);
                            if (listener != null) {
                                listener.onFailure(-1, "empty signature token");
                            }
                        } else {
                            String signature = result.getSignature();
                            if (listener != null) {
                                // The SDK receives the signature wrapped in a JSON object whose
                                // only key is "signature".
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("signature", signature);
                                    listener.onSuccess(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * No publish report is made here, and the listener is not called.
     */
    @Override
    public void reportVideoPublished(TCUserMgr.Callback listener) {

    }
}
