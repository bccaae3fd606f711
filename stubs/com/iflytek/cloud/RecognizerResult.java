// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
