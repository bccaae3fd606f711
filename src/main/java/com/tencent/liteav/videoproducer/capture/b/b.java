/*
 * Binds an object of class a and an int into a Runnable whose run passes both to a.access$8800,
 * deferring that call until the runnable executes.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b implements Runnable {
    private final a a_5;
    private final int b;

    private b(a cameraCapture, int i) {
        this.a_5 = cameraCapture;
        this.b = i;
    }

    public static Runnable a(a cameraCapture, int i) {
        return new b(cameraCapture, i);
    }

    @Override
    public final void run() {
        a.access$8800(this.a_5, this.b);
    }
}
