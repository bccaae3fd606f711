package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ImageView;

import com.solvezo.zhenlipai.R;

/**
 * Plays the voice clips of cases. One clip plays at a time: the static state (play, audioPath,
 * the icon that animates and its animation) is shared so list rows can show which clip plays.
 * Tapping the playing clip again stops it.
 */
public class MediaPlayerManage {

    public static boolean play;
    public static String audioPath = "";
    public static ImageView mIcon;
    public static AnimationDrawable voiceAnimation;

    private static MediaPlayer sPlayer;

    private Button mButton;

    /** For the record screens: the button's text follows the play state of action(). */
    public MediaPlayerManage(Button button) {
        mButton = button;
    }

    /** Starts the clip when play is true, stops it when play is false. */
    public void action(String path) {
        if (play) {
            start(path);
            if (mButton != null) {
                mButton.setText("停止");
            }
            if (sPlayer != null) {
                sPlayer.setOnCompletionListener(mp -> {
                    stopPlay();
                    if (mButton != null) {
                        mButton.setText("播放");
                    }
                });
            }
        } else {
            stopPlay();
            if (mButton != null) {
                mButton.setText("播放");
            }
        }
    }

    /**
     * Plays the clip at path with the icon animating; if that clip is already playing it is
     * stopped instead.
     */
    public static void play(Context context, String path, ImageView icon) {
        boolean same = play && path != null && path.equals(audioPath);
        stopPlay();
        if (same) {
            return;
        }
        mIcon = icon;
        if (icon != null) {
            icon.setImageResource(R.drawable.voice_from_icon);
            Drawable d = icon.getDrawable();
            if (d instanceof AnimationDrawable) {
                voiceAnimation = (AnimationDrawable) d;
                voiceAnimation.start();
            }
        }
        start(path);
        if (sPlayer != null) {
            sPlayer.setOnCompletionListener(mp -> stopPlay());
        }
    }

    private static void start(String path) {
        try {
            if (sPlayer != null) {
                sPlayer.release();
            }
            sPlayer = new MediaPlayer();
            sPlayer.setDataSource(path);
            sPlayer.prepare();
            sPlayer.start();
            play = true;
            audioPath = path;
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    /** Stops and releases the player and resets the icon. */
    public static void stopPlay() {
        if (sPlayer != null) {
            try {
                sPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            sPlayer.release();
            sPlayer = null;
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }
        if (mIcon != null) {
            mIcon.setImageResource(R.drawable.cc_voice_playing);
        }
        play = false;
        audioPath = "";
    }
}
