// Stand-in for GSYVideoPlayer: only what this app calls; playback is handed on to android.widget.VideoView.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** Collects player options and applies them with build(player). */
public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private String url;
    private boolean cacheWithPlay;
    private String videoTitle;
    private Boolean isTouchWiget;
    private Boolean rotateViewAuto;
    private Boolean lockLand;
    private Boolean showFullAnimation;
    private Boolean needLockFull;
    private Integer playPosition;
    private VideoAllCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        this.thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    /** Touch-seek sensitivity; accepted but not used by this player. */
    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void build(GSYVideoPlayer player) {
        if (player == null) return;
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        if (isTouchWiget != null) player.setIsTouchWiget(isTouchWiget);
        if (rotateViewAuto != null) player.setRotateViewAuto(rotateViewAuto);
        if (lockLand != null) player.setLockLand(lockLand);
        if (showFullAnimation != null) player.setShowFullAnimation(showFullAnimation);
        if (needLockFull != null) player.setNeedLockFull(needLockFull);
        if (playPosition != null) player.setPlayPosition(playPosition);
        if (videoAllCallBack != null) player.setVideoAllCallBack(videoAllCallBack);
        if (progressListener != null) player.setGSYVideoProgressListener(progressListener);
        // Cache path and header map always go as null, and the stub player ignores cacheWithPlay,
        // whereas the library's build passes the cache path and headers it was given and can cache
        // while playing.
        player.setUp(url, cacheWithPlay, null, null, videoTitle);
    }
}
