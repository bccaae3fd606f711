/*
 * Plays a single video given by URI. Callers launch it through startPlayer, which puts the URI in
 * the intent data and puts the optional cover bitmap and the start position in extras. onCreate
 * reads these back into fields, hides the title, wires the back button to finish, sets up the
 * player options and then starts playback. getGSYVideoOptionBuilder reads those fields, so it
 * relies on onCreate having stored them first. If the intent carries no URI, the activity finishes
 * at once.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    public static final String EXTRA_VIDEO_POSITION = "extra_video_position";
    public static final String EXTRA_COVER_BITMAP = "exCovBmP";

    private StandardGSYVideoPlayer detailPlayer;

    private Uri mVideoUri;
    private Bitmap mCover;

    /**
     * Start offset handed to the player; stays 0 when the extra is absent.
     */
    private int mPosition = 0;

    /**
     * Convenience overload that starts playback from position 0.
     */
    public static void startPlayer(Context context, Uri videoUri, Bitmap cover) {
        startPlayer(context, videoUri, cover, 0);
    }

    /**
     * 启动播放器
     * @param context
     * @param videoUri  视频的uri
     * @param cover  封面图，此参数可为null
     * @param position  播放位置
     */
    public static void startPlayer(Context context, Uri videoUri, Bitmap cover, int position) {
        Intent intent = new Intent(context,VideoPlayerActivity.class);
        intent.setData(videoUri);
        // A null cover is left out of the intent, so hasExtra reports it as absent in onCreate and
        // the thumbnail stays empty.
        if (cover != null) {
            intent.putExtra(EXTRA_COVER_BITMAP, cover);
        }
        intent.putExtra(EXTRA_VIDEO_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this activity is visible so playback is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.docip_video_player_activity);

        //noinspection ConstantConditions
        Intent intent = getIntent();
        Uri video = intent.getData();
        if (video != null) {
            mVideoUri = video;
            if (intent.hasExtra(EXTRA_COVER_BITMAP))
                mCover = intent.getParcelableExtra(EXTRA_COVER_BITMAP);
            if (intent.hasExtra(EXTRA_VIDEO_POSITION)) {
                mPosition = intent.getIntExtra(EXTRA_VIDEO_POSITION, 0);
            }

            //init the player views
            detailPlayer = findViewById(R.id.docip_video_player_view);

            //init player views
            //noinspection ConstantConditions
            detailPlayer.getTitleTextView().setVisibility(View.GONE);

            //关闭按钮
            //noinspection ConstantConditions
            detailPlayer.getBackButton().setOnClickListener(v -> {
                finish();
            });

            //init build
            initVideoBuilderMode();

            //auto start
            detailPlayer.startPlayLogic();
        } else {
            // With no video URI there is nothing to play, so the activity closes immediately.
            finish();
        }
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Lets the detail player follow device rotation.
        return true;
    }

    @Override
    public void clickForFullScreen() {
        // full screen switching is disabled
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // mVideoUri is set only when onCreate found intent data, so this method depends on being
        // reached through that path.
        String url = mVideoUri.toString();
        if (mCover != null) {
            thumbView.setImageBitmap(mCover);
        }

        // The title is a single space because the title view is hidden; playback begins at
        // mPosition, and a null cover leaves the thumbnail view blank.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(mPosition)
                .setSeekRatio(1f);
    }
}
