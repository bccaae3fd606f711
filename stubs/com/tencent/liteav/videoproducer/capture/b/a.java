// Stand-in for the camera capture part of the Tencent video SDK: only what the capture classes beside it call.
// The capture engine is not rebuilt here: no camera is opened, so these hooks only log.
package com.tencent.liteav.videoproducer.capture.b;

import android.util.Log;

public class a {
    private static final String TAG = "CameraCapture";

    /** Runs the step that b posted, with its int argument. */
    static void access$8800(a capture, int code) {
        Log.w(TAG, "step " + code + ": no camera in this build");
    }
}
