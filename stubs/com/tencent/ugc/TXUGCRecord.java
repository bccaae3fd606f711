// Stand-in for the Tencent short-video (UGC) SDK: only what this app calls.
// The recording engine is not rebuilt here: this recorder drives no camera and records nothing.
// A started recording ends at once through the listener's onRecordComplete with RECORD_RESULT_FAILED.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TXUGCRecord {
    private static TXUGCRecord instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private boolean frontCamera = true;

    private TXUGCRecord(Context context) {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) instance = new TXUGCRecord(context);
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /** Starts the camera preview into view; -1 as no camera is driven here. */
    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, View view) {
        if (config != null) frontCamera = config.isFront;
        return -1;
    }

    public void stopCameraPreview() {
    }

    /** Chooses the front (true) or back camera; false as no camera is driven here. */
    public boolean switchCamera(boolean isFront) {
        frontCamera = isFront;
        return false;
    }

    /** Accepted; no picture is processed here. */
    public void setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    /** Accepted; no picture is processed here. */
    public void setAspectRatio(int ratio) {
    }

    /**
     * Starts a recording part into videoPath. Answers 0, then ends the recording through
     * onRecordComplete with RECORD_RESULT_FAILED, as nothing can be recorded here.
     */
    public int startRecord(String videoPath, String coverPath) {
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
        result.descMsg = "no recording engine in this build";
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        mainHandler.post(() -> {
            TXRecordCommon.ITXVideoRecordListener l = listener;
            if (l != null) l.onRecordComplete(result);
        });
        return TXRecordCommon.START_RECORD_OK;
    }

    /** -1: no recording is running. */
    public int pauseRecord() {
        return -1;
    }

    /** -1: no recording is running. */
    public int resumeRecord() {
        return -1;
    }

    /** -1: no recording is running. */
    public int stopRecord() {
        return -1;
    }

    /** The recorded parts; none are ever recorded here. */
    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        listener = null;
    }
}
