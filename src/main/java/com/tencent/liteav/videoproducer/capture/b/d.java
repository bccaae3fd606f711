/*
 * Holds an a$4 instance and a CaptureRequest and, when run, passes both to a$4.access$6900; the
 * private constructor makes the static factory the only way to create one.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;

final class d implements Runnable {
    private final a$4 a_5;
    private final CaptureRequest b;

    private d(a$4 captureCallback,
              CaptureRequest captureRequest) {
        this.a_5 = captureCallback;
        this.b = captureRequest;
    }

    public static Runnable a(a$4 captureCallback,
                             CaptureRequest captureRequest) {
        return new d(captureCallback, captureRequest);
    }

    @Override
    public final void run() {
        a$4.access$6900(this.a_5, this.b);
    }
}
