// Stand-in for GSYVideoPlayer: only what this app calls; playback is handed on to
// android.widget.VideoView. A layout of a subclass (getLayoutId) may hold views named
// surface_container, thumb, back, fullscreen, title and start; any that it lacks are made here.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    /**
     * The library also has a buffering state with value 3; this stub never enters it, so buffering
     * shows as preparing or playing.
     */
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final Object FULL_TAG = new Object();

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected float mSpeed = 1f;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mStartAfterPrepared = true;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mProgressListener;

    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected View mStartButton;
    protected VideoView mVideoView;
    protected MediaPlayer mMediaPlayer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;
    private FrameLayout mFullContainer;
    private int mPausedPosition;

    private final Runnable mProgressTicker = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING && mVideoView != null) {
                long duration = mVideoView.getDuration();
                long position = mVideoView.getCurrentPosition();
                if (mProgressListener != null && duration > 0) {
                    mProgressListener.onProgress(position * 100 / duration, mVideoView.getBufferPercentage(),
                            position, duration);
                }
                mHandler.postDelayed(this, 300);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initInflate(context);
        changeUiToNormal();
    }

    /** A layout resource of a subclass, or 0 for the built-in views. */
    public int getLayoutId() {
        return 0;
    }

    protected void initInflate(Context context) {
        int layout = getLayoutId();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
        mTextureViewContainer = findNamed("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            mTextureViewContainer.setBackgroundColor(Color.BLACK);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mVideoView = new VideoView(context);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mTextureViewContainer.addView(mVideoView, videoParams);

        mThumbImageViewLayout = findNamed("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mThumbImageViewLayout.setOnClickListener(v -> clickStart());

        mStartButton = findNamed("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            mStartButton = start;
            addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton.setOnClickListener(v -> clickStart());

        mTitleTextView = findNamed("title");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        mBackButton = findNamed("back");
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) backFromFull();
        });
        mFullscreenButton = findNamed("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        }
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });

        mVideoView.setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            applySpeed();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            if (mStartAfterPrepared) {
                mVideoView.start();
                setState(CURRENT_STATE_PLAYING);
            } else {
                setState(CURRENT_STATE_PAUSE);
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            setState(CURRENT_STATE_AUTO_COMPLETE);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            setState(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            return true;
        });
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findNamed(String name) {
        // Ids are looked up by name in the app's package at run time, so a view is found only if
        // the app declares an id with that name; the library uses ids from its own resources.
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        if (id == 0) return null;
        View v = findViewById(id);
        try {
            return (V) v;
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void clickStart() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    // ---- set up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                         String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL && url != null && url.equals(mUrl)) {
            return false;
        }
        // cacheWithPlay and cachePath are dropped here, so nothing is cached, while the library
        // can cache the video through a local proxy as it plays.
        mUrl = url;
        mMapHeadData = mapHeadData;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Like setUp; the address is only opened by startPlayLogic. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    // ---- playback ----

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        setState(CURRENT_STATE_PREPAREING);
        Uri uri = mUrl.startsWith("/") ? Uri.fromFile(new File(mUrl)) : Uri.parse(mUrl);
        mVideoView.setVideoURI(uri, mMapHeadData);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: go back to where playback was paused. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mPausedPosition > 0) mVideoView.seekTo(mPausedPosition);
            mVideoView.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgressTicker);
        mVideoView.stopPlayback();
        mMediaPlayer = null;
        setState(CURRENT_STATE_NORMAL);
        GSYVideoManager.instance().clearCurrent(this);
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** soundTouch (keep the pitch) is accepted but has no effect here. */
    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Below API 23 there are no PlaybackParams, so speed stays normal there, and a speed that
        // MediaPlayer rejects is dropped silently; the library's default IJK core sets speed
        // itself.
        if (mMediaPlayer != null && Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(mSpeed);
                mMediaPlayer.setPlaybackParams(params);
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected void setState(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTicker);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToClear();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToClear();
                mHandler.post(mProgressTicker);
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteClear();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void changeUiToNormal() {
        show(mThumbImageViewLayout, true);
        show(mStartButton, true);
    }

    protected void changeUiToClear() {
        show(mThumbImageViewLayout, false);
        show(mStartButton, false);
    }

    protected void changeUiToCompleteShow() {
        show(mThumbImageViewLayout, false);
        show(mStartButton, true);
    }

    protected void changeUiToCompleteClear() {
        show(mThumbImageViewLayout, true);
        show(mStartButton, true);
    }

    protected void changeUiToError() {
        show(mThumbImageViewLayout, false);
        show(mStartButton, true);
    }

    private static void show(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    // ---- views ----

    public void setThumbImageView(View view) {
        if (mThumbImageView != null) mThumbImageViewLayout.removeView(mThumbImageView);
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** The player that is on screen: this one, also while it is shown full screen. */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    // ---- options ----

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    /** This and the touch, rotation and full-screen options below are accepted but have no effect here. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * Audio focus is not followed in this stub, whereas the library by default releases the player
     * when focus is lost unless this is set false.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    /** The position of this player in a list. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    // ---- full screen ----

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    /**
     * Moves this player over the whole window of the activity; backFromFull puts it back.
     * actionBar and statusBar (hide them) are accepted but not used here.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library builds a second player in the window's decor view and copies state into it;
        // this stub moves this same view into android.R.id.content and later back.
        Activity activity = activityOf(context != null ? context : getContext());
        if (activity == null || mIfCurrentIsFullscreen) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return this;
        mSmallParent = (ViewGroup) getParent();
        if (mSmallParent != null) {
            mSmallIndex = mSmallParent.indexOfChild(this);
            mSmallParams = getLayoutParams();
            mSmallParent.removeView(this);
        }
        mFullContainer = new FrameLayout(activity);
        mFullContainer.setTag(FULL_TAG);
        mFullContainer.setBackgroundColor(Color.BLACK);
        mFullContainer.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mFullContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setIfCurrentIsFullscreen(true);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        return this;
    }

    /** Puts a full-screen player back where it was; false when it was not full screen. */
    public boolean backFromFull() {
        if (!mIfCurrentIsFullscreen || mFullContainer == null) return false;
        mFullContainer.removeView(this);
        if (mFullContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFullContainer.getParent()).removeView(mFullContainer);
        }
        mFullContainer = null;
        if (mSmallParent != null) {
            int index = Math.min(mSmallIndex, mSmallParent.getChildCount());
            if (mSmallParams != null) {
                mSmallParent.addView(this, index, mSmallParams);
            } else {
                mSmallParent.addView(this, index);
            }
        }
        mSmallParent = null;
        setIfCurrentIsFullscreen(false);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        return true;
    }

    /** True when a player is shown full screen in this activity. */
    public static boolean isFullIn(Activity activity) {
        ViewGroup content = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (content == null) return false;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getTag() == FULL_TAG) return true;
        }
        return false;
    }

    /** Follows the screen turning: landscape shows the player full screen, portrait puts it back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mIfCurrentIsFullscreen) {
            backFromFull();
        }
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
