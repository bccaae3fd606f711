// Stand-in for the camera capture part of the Tencent video SDK: only what the capture classes beside it call.
// The capture engine is not rebuilt here: no camera is opened, so these hooks only log.
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

public class a$4 {
    private static final String TAG = "CameraCapture";

    /** Runs the step that c posted for a finished capture. */
    static void access$7000(a$4 callback, TotalCaptureResult result, CaptureRequest request) {
        Log.d(TAG, "capture completed: no camera in this build");
    }

    /** Runs the step that d posted for a request. */
    static void access$6900(a$4 callback, CaptureRequest request) {
        Log.w(TAG, "request step: no camera in this build");
    }
}
