// Stand-in for the Vitamio player SDK: only what this app calls; playback is handed on to android.media.MediaPlayer.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    /** Playback here needs no native libraries to unpack, so the player is always ready. */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
