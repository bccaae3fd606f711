// Stand-in for the Tencent short-video (UGC) SDK: only what this app calls.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int START_RECORD_OK = 0;
    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_FAILED = -1;

    /** Settings of the camera preview and of what is recorded. */
    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int videoFps = 20;
        public int videoBitrate = 1800;
        public int minDuration = 5000;
        public int maxDuration = 60000;
        public boolean isFront = true;
    }

    public static class TXRecordResult {
        /** RECORD_RESULT_OK or an error code. */
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        /** Recorded length so far, in milliseconds. */
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
