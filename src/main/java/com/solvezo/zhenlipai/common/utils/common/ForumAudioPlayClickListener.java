/*
 * Plays a forum voice clip from a local cache directory, downloading it first when the file is
 * missing, and swaps the icon between a still image and an animation while it plays. The static
 * isPlaying flag and currentPlayListener are shared by every instance, so only one clip plays at a
 * time. A play call made while anything is playing stops the current clip and returns without
 * starting a new one. When a download succeeds, its callback passes the file path to the Handler,
 * which hides the progress bar and then starts playback.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvezo.library.R;

import java.io.File;

public class ForumAudioPlayClickListener {
    /**
     * Shared by all instances. start sets it to true once prepare succeeds, and stop clears it,
     * whichever instance calls stop.
     */
    public static boolean isPlaying = false;
    public static ForumAudioPlayClickListener currentPlayListener = null;
    private ImageView icon;
    private ProgressBar progesssBar;
    private AnimationDrawable voiceAnimation = null;
    private MediaPlayer mediaPlayer = null;
    private String dir;

    public ForumAudioPlayClickListener(String dir, ImageView imageView, ProgressBar progesssBar) {
        this.dir = dir;
        this.icon = imageView;
        this.progesssBar = progesssBar;

    }


    /**
     * Can be called when nothing is playing, because the null checks skip the animation and the
     * player. It also runs from the completion listener when a clip ends naturally.
     */
    public void stop() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        icon.setImageResource(R.drawable.chatfrom_voice_playing);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }

    /**
     * prepare is synchronous, so a slow or broken file blocks the caller or throws. The completion
     * listener calls stop, which resets the icon and releases the player.
     */
    private void start(String filePath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> {
                stop();
            });
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            // isPlaying is set only after prepare succeeds, so a failure in setDataSource or
            // prepare lands here with the flag still false, and the half-built player is released.
            if (!isPlaying) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that builds this object. The download
     * success callback posts the file path here, and playback then starts on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progesssBar.setVisibility(View.GONE);
            start((String) msg.obj);
        }
    };

    public void play(String url) {
        if (isPlaying) {
            if (currentPlayListener != null) {
                currentPlayListener.stop();
            }
            return;
        }
        // The cache name is taken from the URL, so the same URL maps to the same local file and is
        // downloaded only once.
        String filePath = dir + File.separator + FileSDcard.getFileName2(url);
        File file = new File(filePath);
        if (!file.exists()) {
            progesssBar.setVisibility(View.VISIBLE);
            try {
                FileSDcard.downloadFile(url, filePath, new FileSDcard.FileDownloadListener() {
                    @Override
                    public void success() {
                        Message msg = new Message();
                        msg.obj = filePath;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void failure() {
                        handler.post(() -> progesssBar.setVisibility(View.GONE));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Playback for a downloaded clip begins later in the handler. When the download fails,
            // the only effect is that the spinner is hidden.
            return;
        }
        start(filePath);
    }


    private void showAnimation() {
        // 播放动画
        icon.setImageResource(R.drawable.voice_from_icon);
        voiceAnimation = (AnimationDrawable) icon.getDrawable();
        voiceAnimation.start();
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public void setProgesssBar(ProgressBar progesssBar) {
        this.progesssBar = progesssBar;
    }


}
