/*
 * Wraps one recorder and tracks whether it is stopped, recording or paused. initSDK gets the
 * recorder and registers this object for its callbacks; startCameraPreview copies the current
 * config into the recorder; startRecord, pauseRecord and stopRecord move between states;
 * releaseRecord tears everything down. Progress and completion callbacks from the recorder go to
 * the one OnVideoRecordListener, and completion returns the state to stopped. Methods that need
 * the recorder skip the work, or return -1, false or 0, while it is null.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;

/**
 * 录制 SDK 的封装：持有录制配置与录制器，管理录制状态，并把录制器的回调转给
 * {@link OnVideoRecordListener}
 */
public class VideoRecordSDK implements TXRecordCommon.ITXVideoRecordListener {
    public static final int STATE_STOP = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;

    private static VideoRecordSDK sInstance;

    private TXUGCRecord mRecordSDK;
    /**
     * Null until initConfig is called; getConfig falls back to the shared instance meanwhile.
     */
    private UGCKitRecordConfig mConfig;
    private OnVideoRecordListener mOnVideoRecordListener;
    /**
     * Only startRecord sets START, pauseRecord sets PAUSE and only from START, and initSDK,
     * releaseRecord and the completion callback set STOP; stopRecord itself leaves the state
     * unchanged.
     */
    private int mCurrentState = STATE_STOP;
    private String mRecordVideoPath;

    public interface OnVideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordCommon.TXRecordResult result);
    }

    private VideoRecordSDK() {
    }

    public static synchronized VideoRecordSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoRecordSDK();
        }
        return sInstance;
    }

    public void initConfig(UGCKitRecordConfig config) {
        mConfig = config;
    }

    /**
     * The config given to initConfig, else the shared one.
     */
    public UGCKitRecordConfig getConfig() {
        return mConfig != null ? mConfig : UGCKitRecordConfig.getInstance();
    }

    public void initSDK(Context context) {
        if (mRecordSDK == null) {
            // The application context is passed so that no activity context reaches the recorder;
            // an existing recorder is reused.
            mRecordSDK = TXUGCRecord.getInstance(context.getApplicationContext());
        }
        mRecordSDK.setVideoRecordListener(this);
        // Resets the state even after a pause, so the next startRecord begins a new file instead
        // of resuming.
        mCurrentState = STATE_STOP;
    }

    /**
     * The recorder, or null before initSDK and after releaseRecord.
     */
    public TXUGCRecord getRecorder() {
        return mRecordSDK;
    }

    public void setVideoRecordListener(OnVideoRecordListener listener) {
        mOnVideoRecordListener = listener;
    }

    public int getRecordState() {
        return mCurrentState;
    }

    /**
     * Keeps the params in the config and applies them to the recorder when there is one.
     */
    public void updateBeautyParam(BeautyParams beautyParams) {
        getConfig().mBeautyParams = beautyParams;
        // Null params are still stored, which clears the config's value, but nothing is sent to
        // the recorder.
        if (mRecordSDK != null && beautyParams != null) {
            mRecordSDK.setBeautyDepth(beautyParams.mBeautyStyle, beautyParams.mBeautyLevel, beautyParams.mWhiteLevel, 0);
        }
    }

    public void startCameraPreview(View videoView) {
        if (mRecordSDK == null) {
            return;
        }
        UGCKitRecordConfig config = getConfig();
        TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
        customConfig.videoResolution = config.mResolution;
        customConfig.videoBitrate = config.mVideoBitrate;
        customConfig.videoFps = config.mFps;
        customConfig.minDuration = config.mMinDuration;
        customConfig.maxDuration = config.mMaxDuration;
        customConfig.isFront = config.mFrontCamera;
        // Aspect ratio and beauty are applied after the preview starts, from the same config.
        mRecordSDK.startCameraCustomPreview(customConfig, videoView);
        mRecordSDK.setAspectRatio(config.mAspectRatio);
        updateBeautyParam(config.mBeautyParams);
    }

    public void stopCameraPreview() {
        if (mRecordSDK != null) {
            mRecordSDK.stopCameraPreview();
        }
    }

    /**
     * Starts, or resumes, recording into the app's files folder; the recorder's code, 0 when it
     * started.
     */
    public int startRecord(Context context) {
        if (mRecordSDK == null) {
            return -1;
        }
        int result;
        if (mCurrentState == STATE_PAUSE) {
            result = mRecordSDK.resumeRecord();
        } else {
            // Prefers the app's external files folder and falls back to internal storage when
            // getExternalFilesDir returns null.
            File dir = context.getExternalFilesDir("TXUGC");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "TXUGC");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Video and cover share one base name taken from the current time in milliseconds and
            // differ only in extension.
            String name = "TXVideo_" + System.currentTimeMillis();
            mRecordVideoPath = new File(dir, name + ".mp4").getAbsolutePath();
            String coverPath = new File(dir, name + ".jpg").getAbsolutePath();
            result = mRecordSDK.startRecord(mRecordVideoPath, coverPath);
        }
        // On any other code the state stays as it was; for example, a failed resume is still
        // paused.
        if (result == TXRecordCommon.START_RECORD_OK) {
            mCurrentState = STATE_START;
        }
        return result;
    }

    public void pauseRecord() {
        if (mRecordSDK != null && mCurrentState == STATE_START) {
            mRecordSDK.pauseRecord();
            mCurrentState = STATE_PAUSE;
        }
    }

    /**
     * Ends the recording; the result comes through onRecordComplete.
     */
    public void stopRecord() {
        if (mRecordSDK != null && mCurrentState != STATE_STOP) {
            // The state moves to STOP only when the recorder reports completion.
            mRecordSDK.stopRecord();
        }
    }

    /**
     * Deletes the last recorded part; true when parts are left.
     */
    public boolean deleteLastPart() {
        if (mRecordSDK == null) {
            return false;
        }
        mRecordSDK.getPartsManager().deleteLastPart();
        // Remaining parts are counted from the path list after the delete; with none left the call
        // returns false.
        return !mRecordSDK.getPartsManager().getPartsPathList().isEmpty();
    }

    /**
     * Length of what is recorded so far, in milliseconds.
     */
    public int getRecordedDuration() {
        return mRecordSDK != null ? mRecordSDK.getPartsManager().getDuration() : 0;
    }

    public void releaseRecord() {
        if (mRecordSDK != null) {
            mRecordSDK.stopCameraPreview();
            // All recorded parts are deleted and the listener is dropped; a later initSDK starts
            // from the stopped state with a new recorder.
            mRecordSDK.getPartsManager().deleteAllParts();
            mRecordSDK.release();
        }
        mRecordSDK = null;
        mCurrentState = STATE_STOP;
        mOnVideoRecordListener = null;
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordProgress(milliSecond);
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // The state is reset before notifying, so a listener that calls startRecord begins a new
        // file.
        mCurrentState = STATE_STOP;
        if (mOnVideoRecordListener != null) {
            mOnVideoRecordListener.onRecordComplete(result);
        }
    }
}
