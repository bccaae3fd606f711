// Stand-in for the Vitamio player SDK: only what this app calls; playback is handed on to
// android.media.MediaPlayer drawing on this SurfaceView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends SurfaceView {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    private android.media.MediaPlayer player;
    private MediaPlayer wrapper;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared;
    private int videoQuality = MediaPlayer.VIDEOQUALITY_MEDIUM;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) player.setDisplay(null);
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : (path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path)));
    }

    public void setVideoURI(Uri uri) {
        release();
        if (uri == null) return;
        player = new android.media.MediaPlayer();
        // Listeners are handed this empty wrapper, which has no playback methods of its own. In
        // Vitamio, listeners get the player that is actually decoding the video.
        wrapper = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(wrapper);
            if (seekWhenPrepared > 0) {
                mp.seekTo((int) seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(wrapper);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return onErrorListener != null && onErrorListener.onError(wrapper, what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(wrapper, percent);
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(wrapper, what, extra));
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(wrapper, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
        requestLayout();
        invalidate();
    }

    /** VIDEOQUALITY_LOW, _MEDIUM or _HIGH; the platform player picks its own decoding quality. */
    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        release();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(long msec) {
        if (player != null && prepared) {
            player.seekTo((int) msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Width over height of the video, or 0 before it is known. */
    public float getVideoAspectRatio() {
        if (player == null || !prepared || player.getVideoHeight() == 0) return 0f;
        return player.getVideoWidth() / (float) player.getVideoHeight();
    }

    /**
     * Sizes this view inside its parent: ORIGIN keeps the video size, SCALE fits it keeping the
     * aspect ratio, STRETCH fills the parent, ZOOM fills it keeping the aspect ratio.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        View parent = (View) getParent();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (parent == null || lp == null) return;
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        float ratio = aspectRatio > 0 ? aspectRatio : getVideoAspectRatio();
        if (pw == 0 || ph == 0 || ratio <= 0) return;
        float parentRatio = pw / (float) ph;
        switch (layout) {
            case VIDEO_LAYOUT_ORIGIN:
                if (player != null && prepared) {
                    lp.width = Math.min(pw, player.getVideoWidth());
                    lp.height = Math.min(ph, player.getVideoHeight());
                }
                break;
            case VIDEO_LAYOUT_STRETCH:
                lp.width = pw;
                lp.height = ph;
                break;
            case VIDEO_LAYOUT_ZOOM:
                lp.width = parentRatio < ratio ? (int) (ph * ratio) : pw;
                lp.height = parentRatio > ratio ? (int) (pw / ratio) : ph;
                break;
            case VIDEO_LAYOUT_SCALE:
            default:
                lp.width = parentRatio > ratio ? (int) (ph * ratio) : pw;
                lp.height = parentRatio < ratio ? (int) (pw / ratio) : ph;
                break;
        }
        setLayoutParams(lp);
    }

    private void release() {
        prepared = false;
        startWhenPrepared = false;
        if (player != null) {
            try {
                player.reset();
            } catch (RuntimeException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
