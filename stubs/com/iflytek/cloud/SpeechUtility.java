// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static volatile SpeechUtility utility;

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
