/*
 * Plain public fields that describe how to record, with defaults set by clear; VideoRecordSDK
 * reads them when the preview starts.
 */
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.liteav.demo.beauty.BeautyParams;

/**
 * 录制配置。getInstance() 是全局共用的一份；录制页也可以新建自己的一份交给
 * {@link VideoRecordSDK#initConfig(UGCKitRecordConfig)}
 */
public class UGCKitRecordConfig {
    /**
     * mQuality 为此值时按 mResolution、mVideoBitrate、mFps 自定义录制
     */
    public static final int QUALITY_CUSTOM = -1;

    /**
     * Created lazily by the synchronized getInstance and never cleared in this class.
     */
    private static UGCKitRecordConfig sInstance;

    /**
     * 视频质量
     */
    public int mQuality;
    /**
     * 分辨率档位
     */
    public int mResolution;
    public int mVideoBitrate;
    public int mFps;
    /**
     * 最短、最长录制时长（毫秒）
     */
    public int mMinDuration;
    public int mMaxDuration;
    /**
     * 画面比例
     */
    public int mAspectRatio;
    /**
     * 录制按钮的模式，见 {@link RecordButton}
     */
    public int mRecordMode;
    public boolean mFrontCamera;
    public BeautyParams mBeautyParams;

    public UGCKitRecordConfig() {
        // Every new instance starts with the same defaults as after clear.
        clear();
    }

    public static synchronized UGCKitRecordConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UGCKitRecordConfig();
        }
        return sInstance;
    }

    /**
     * 恢复默认值
     */
    public void clear() {
        mQuality = QUALITY_CUSTOM;
        mResolution = 2;
        mVideoBitrate = 6500;
        mFps = 20;
        // Default limits of 2 s minimum and 60 s maximum.
        mMinDuration = 2000;
        mMaxDuration = 60000;
        mAspectRatio = 0;
        mRecordMode = RecordButton.RECORD_MODE_CLICK;
        mFrontCamera = true;
        // Null beauty params make VideoRecordSDK skip applying beauty to the recorder.
        mBeautyParams = null;
    }
}
