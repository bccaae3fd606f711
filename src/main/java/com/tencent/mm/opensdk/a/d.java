/*
 * When run, sends its stored event list through b.access$7000, the path that bypasses the queue
 * for immediate reports.
 */
package com.tencent.mm.opensdk.a;

import java.util.List;

final class d implements Runnable {
    final b F;
    final List G;

    d(b payReporter, List list) {
        this.F = payReporter;
        this.G = list;
    }

    @Override
    public final void run() {
        b.access$7000(this.G);
    }
}
