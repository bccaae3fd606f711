/*
 * Holds the app's TCLogicListener and routes signature requests, publish reports and record-result
 * decisions to it. Until initContext sets a listener, the callback methods fail with code -1 and
 * the boolean queries return false.
 */
package com.tencent.qcloud.ugckit.module.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.ugckit.TCLogicListener;
import com.tencent.qcloud.ugckit.UGCKit;

import org.json.JSONObject;

import java.util.Map;

/**
 * 短视频业务的入口：保存应用传入的业务回调 {@link TCLogicListener}，组件内部通过它取签名、上报发布、
 * 转交录制结果。未初始化时各方法按“未处理”返回。
 */
public class TCUserMgr {
    private static TCUserMgr sInstance;

    private TCLogicListener mLogicListener;

    /**
     * 业务请求的回调
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }

    private TCUserMgr() {
    }

    public static synchronized TCUserMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TCUserMgr();
        }
        return sInstance;
    }

    /**
     * A later call replaces the listener of an earlier one.
     */
    public void initContext(Context context, TCLogicListener listener) {
        // A null context skips UGCKit.init but still stores the listener.
        if (context != null) {
            UGCKit.init(context);
        }
        // A null listener is accepted and brings back the uninitialized behaviour.
        mLogicListener = listener;
    }

    /**
     * 获取点播上传签名；未初始化时以 -1 失败回调
     */
    public void fetchVodSignature(Map<String, String> param, Callback callback) {
        if (mLogicListener != null) {
            mLogicListener.fetchVodSignature(param, callback);
        } else if (callback != null) {
            callback.onFailure(-1, "TCUserMgr not initialized");
        }
    }

    /**
     * 上报视频发布；未初始化时以 -1 失败回调
     */
    public void reportVideoPublished(Callback callback) {
        if (mLogicListener != null) {
            mLogicListener.reportVideoPublished(callback);
        } else if (callback != null) {
            callback.onFailure(-1, "TCUserMgr not initialized");
        }
    }

    public boolean shouldGenerateEditedVideo() {
        // False both when uninitialized and when the listener says no; callers cannot tell these
        // two cases apart.
        return mLogicListener != null && mLogicListener.shouldGenerateEditedVideo();
    }

    /**
     * Same short-circuit: the listener is asked only when set, and the intent is passed through as
     * given.
     */
    public boolean shouldProcessOnlyRecord(Intent resultData) {
        return mLogicListener != null && mLogicListener.shouldProcessOnlyRecord(resultData);
    }

    /**
     * 把录制结果交给业务方的创建页面；业务方启动了页面时返回 true
     */
    public boolean sendRecordResultToCustomCreate(Activity activity, Intent intent) {
        return mLogicListener != null && mLogicListener.receiveRecordResultToCustomCreate(activity, intent);
    }
}
