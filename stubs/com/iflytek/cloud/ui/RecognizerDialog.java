// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/** The listening dialog: with no engine, show() opens nothing and the listener gets the error. */
public class RecognizerDialog {

    private static final int NO_ENGINE = 21001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            main.post(() -> initListener.onInit(NO_ENGINE));
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l != null) {
            main.post(() -> l.onError(new SpeechError(NO_ENGINE, "speech engine not available")));
        }
    }
}
