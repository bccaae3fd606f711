// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Keeps its parameters; init and lexicon uploads report the no-engine error on the main thread. */
public class SpeechRecognizer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            main.post(() -> listener.onInit(SpeechError.NO_ENGINE));
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Returns the no-engine code; the listener gets the error too. */
    public int updateLexicon(final String lexiconId, String contents, final LexiconListener listener) {
        if (listener != null) {
            main.post(() -> listener.onLexiconUpdated(lexiconId, SpeechError.noEngine()));
        }
        return SpeechError.NO_ENGINE;
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
