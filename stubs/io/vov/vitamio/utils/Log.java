// Stand-in for the Vitamio player SDK: only what this app calls; playback is handed on to android.media.MediaPlayer.
package io.vov.vitamio.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
