/*
 * Plays one video in a full-screen activity that keeps the display on. Callers launch it with
 * startPlayer, which passes the video URI as intent data and an optional start position as an
 * extra. onCreate finishes at once when no URI is present; otherwise it hides the title, wires the
 * back button to finish, runs initVideoBuilderMode and starts playback. getGSYVideoOptionBuilder
 * reads mVideoUri and mPosition, so it depends on onCreate having stored them first.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvezo.zhenlipai.doctorip.R;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoFullPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {
    /**
     * Extra holding the start position for playback, read as an int.
     */
    public static final String EXTRA_VIDEO_POSITION = "extra_video_position";
    private Uri mVideoUri;
    private int mPosition;
    private StandardGSYVideoPlayer detailPlayer;
    private Bitmap mCover;

    public static void startPlayer(Context context, Uri uri) {
        startPlayer(context, uri, 0);
    }

    public static void startPlayer(Context context, Uri uri, int position) {
        Intent intent = new Intent(context, VideoFullPlayerActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_VIDEO_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_full_player_activity);

        Intent intent = getIntent();
        Uri videoUri = intent.getData();
        if (videoUri != null) {
            mVideoUri = videoUri;
            // Without the extra, mPosition keeps its default 0, so playback starts from the
            // beginning.
            if (intent.hasExtra(EXTRA_VIDEO_POSITION)) {
                mPosition = intent.getIntExtra(EXTRA_VIDEO_POSITION, 0);
            }
            detailPlayer = findViewById(R.id.detail_player);
            detailPlayer.getTitleTextView().setVisibility(View.GONE);
            ImageView backButton =  detailPlayer.getBackButton();
            // The player layout may have no back button, so the listener is only attached when the
            // view exists.
            if (backButton != null) {
                backButton.setOnClickListener(v -> {
                    VideoFullPlayerActivity.this.finish();
                });
            }

            // Runs after mVideoUri and mPosition are set, since getGSYVideoOptionBuilder reads
            // both of them.
            initVideoBuilderMode();

            detailPlayer.startPlayLogic();
        } else {
            // No URI means nothing to play, so the activity closes without touching the player
            // view.
            finish();
        }
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mVideoUri.toString();
        if (mCover != null) {
            imageView.setImageBitmap(mCover);
        }

        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(mPosition)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Null until onCreate has found the player view, and still null when onCreate finished because
     * the URI was missing.
     */
    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }
}
