// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The code this stand-in gives: no speech engine is installed. */
    static final int NO_ENGINE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    static SpeechError noEngine() {
        return new SpeechError(NO_ENGINE, "speech engine not available");
    }

    @Override
    public String toString() {
        return getMessage() + " (code " + errorCode + ")";
    }
}
