/*
 * Handler that forwards messages to a weakly held processor, so the handler does not keep that
 * processor alive; the no-argument Handler constructor binds it to the creating thread's Looper.
 */
package com.solvezo.zhenlipai.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    private static final String TAG = "WeakHandler";
    private final WeakReference<MessageProcessor> mProcessorRef;

    public interface MessageProcessor {
        boolean canProcessHandlerMessage();
        void processHandlerMessage(Message msg);
    }

    public WeakHandler(MessageProcessor processor) {
        mProcessorRef = new WeakReference<>(processor);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageProcessor processor = mProcessorRef.get();
        if (processor == null) {
            return;
        }
        // Messages are dropped when the processor is gone or reports it cannot process, and
        // exceptions from processing are swallowed.
        if (processor.canProcessHandlerMessage()) {
            try {
                processor.processHandlerMessage(msg);
            } catch(Exception e) {
            }
        }
    }
}
