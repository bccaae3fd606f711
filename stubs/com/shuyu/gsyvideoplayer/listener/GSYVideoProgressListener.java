// Stand-in for GSYVideoPlayer: only what this app calls; playback is handed on to android.widget.VideoView.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress (buffered) in percent, positions in milliseconds. */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
