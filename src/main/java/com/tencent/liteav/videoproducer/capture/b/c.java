/*
 * Binds an a$4 instance, a capture result and its request into a Runnable that, when run, forwards
 * all three to a$4.access$7000, so the call happens on whichever thread executes it.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class c implements Runnable {
    private final a$4 a_5;
    private final TotalCaptureResult b;
    private final CaptureRequest c;

    private c(a$4 captureCallback,
              TotalCaptureResult totalCaptureResult,
              CaptureRequest captureRequest) {
        this.a_5 = captureCallback;
        this.b = totalCaptureResult;
        this.c = captureRequest;
    }

    /**
     * The constructor is private, so this static factory is the only way to build one.
     */
    public static Runnable a(a$4 captureCallback,
                             TotalCaptureResult totalCaptureResult,
                             CaptureRequest captureRequest) {
        return new c(captureCallback, totalCaptureResult, captureRequest);
    }

    @Override
    public final void run() {
        a$4.access$7000(this.a_5, this.b, this.c);
    }
}
