package com.tencent.qcloud.ugckit;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.Map;

/**
 * 业务逻辑回调接口
 * 用于回调中做业务逻辑的处理，目前有点播签名接口{@link #fetchVodSignature(Map, Callback)} ，上报视频发布{@link #reportVideoPublished(Callback)}
 * 选择视频{@link #startVideoPicker(Activity, int, int, String)} ，录制结果回传{@link #receiveRecordResultToCustomCreate(Activity, Intent)}
 */
public interface TCLogicListener {

    /**
     * 选择视频回调接口
     *
     * @param activity            调用Activity
     * @param requestCode         请求码
     * @param maxEditableDuration 最大可编辑的视频时长
     * @param animateCoverUrl     封面url
     */
    void startVideoPicker(Activity activity, int requestCode, int maxEditableDuration, String animateCoverUrl);

    /**
     * 上报视频发布回调接口
     *
     * @param callback 回调接口
     */
    void reportVideoPublished(TCUserMgr.Callback callback);

    /**
     * 点播签名获取回调接口
     *
     * @param param    请求参数
     * @param callback 回调接口
     */
    void fetchVodSignature(Map<String, String> param, TCUserMgr.Callback callback);

    /**
     * 是否生成编辑后的视频
     */
    boolean shouldGenerateEditedVideo();

    /**
     * 判断从录制返回后是否只处理录制结果
     *
     * @param resultData 录制的结果
     */
    boolean shouldProcessOnlyRecord(Intent resultData);

    /**
     * 判断从录制或者是编辑返回后是否只做预览
     *
     * @param resultData 录制或者编辑的结果
     */
    boolean shouldProcessOnlyPreview(Intent resultData);

    /**
     * Called with the Activity and the Intent that came back from recording. The implementer
     * handles that result and returns a boolean that the caller acts on.
     */
    boolean receiveRecordResultToCustomCreate(Activity activity, Intent intent);
}
