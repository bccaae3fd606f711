// Stand-in for GSYVideoPlayer: only what this app calls; playback is handed on to android.widget.VideoView.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** Keeps the one player that plays at a time; starting another releases the previous one. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setCurrent(GSYVideoPlayer player) {
        GSYVideoPlayer previous = current;
        current = player;
        if (previous != null && previous != player) previous.release();
    }

    public void clearCurrent(GSYVideoPlayer player) {
        if (current == player) current = null;
    }

    /** List position of the playing player, or -22 when none plays. */
    public int getPlayPosition() {
        return current != null ? current.getPlayPosition() : -22;
    }

    public String getPlayTag() {
        return current != null && current.getPlayTag() != null ? current.getPlayTag() : "";
    }

    public static void onPause() {
        GSYVideoPlayer p = INSTANCE.current;
        if (p != null) p.onVideoPause();
    }

    public static void onResume() {
        GSYVideoPlayer p = INSTANCE.current;
        if (p != null) p.onVideoResume();
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer p = INSTANCE.current;
        if (p != null) {
            p.backFromFull();
            p.release();
        }
        INSTANCE.current = null;
    }

    public static boolean isFullState(Activity activity) {
        return GSYVideoPlayer.isFullIn(activity);
    }

    /** Takes a full-screen player of that activity back to its place; false when there was none. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer p = INSTANCE.current;
        if (p != null && p.isIfCurrentIsFullscreen()) return p.backFromFull();
        return false;
    }
}
