/*
 * Shows a guide screen that pairs a GSY video player with a WebView. onCreate sets up the WebView
 * with JavaScript, database and DOM storage on, and keeps page navigation inside it. It wires the
 * player's back and fullscreen buttons, gets the view model, observes its guide bean and asks it
 * to load with userId and token. When a guide arrives, a non-empty video URL is set up and played,
 * and non-empty content goes to the WebView. Resume, pause and destroy are passed on to the player
 * and the orientation helper.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CaseBookOperateGuideVideoActivity extends Hilt_CaseBookOperateGuideVideoActivity {

    private GSYVideoPlayer mVideoPlayer;
    private OrientationUtils mOrientationUtils;

    private CaseBookOperateGuideViewModel mViewModel;

    private WebView mWebView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions thrown by the player here are caught and ignored, so the lifecycle call still
        // completes.
        try {
            mVideoPlayer.onVideoResume();
        }catch (Exception e){}
    }

    @Override
    protected void onPause() {
        try {
            mVideoPlayer.onVideoPause();
        }catch (Exception e){}
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The orientation listener and the player are released in separate try blocks, so a
        // failure in the first still lets the second run before super.onDestroy.
        try {
            mOrientationUtils.releaseListener();
        }catch (Exception e){}

        try {
            mVideoPlayer.release();
        }catch (Exception e){}

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.casebook_operate_guide_video_activity);

        mWebView = (WebView) findViewById(R.id.casebook_web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets this WebView load the new URL itself.
                return false;
            }
        });

        mVideoPlayer = (GSYVideoPlayer) findViewById(R.id.casebook_video_player);

        ImageView imageView = mVideoPlayer.getBackButton();
        if (imageView != null) {
            imageView.setOnClickListener((v) -> {
                finish();
            });
        }

        imageView = mVideoPlayer.getFullscreenButton();
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener((v) -> {
                // Orientation is resolved first, then the player opens its fullscreen window on
                // this activity.
                mOrientationUtils.resolveByClick();
                mVideoPlayer.startWindowFullscreen(CaseBookOperateGuideVideoActivity.this, true, false);
            });
        }

        mVideoPlayer.setStartAfterPrepared(true);

        // This is created after the fullscreen listener is attached, but the listener only reads
        // it when clicked.
        mOrientationUtils = new OrientationUtils(this, mVideoPlayer);

        mViewModel = new ViewModelProvider(this).get(CaseBookOperateGuideViewModel.class);

        mViewModel.getGuideBean().observe(this, guideBean -> {
            if (guideBean != null) {
                String videoUrl = guideBean.getVideourl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    // The last argument is the fixed title shown on the player, and startPlayLogic
                    // starts playback at once.
                    mVideoPlayer.setUp(videoUrl, true, null, null, "使用指南");
                    mVideoPlayer.startPlayLogic();
                }
                String html = guideBean.getContent();
                if (!TextUtils.isEmpty(html)) {
                    // Content is passed to loadUrl exactly as received.
                    mWebView.loadUrl(html);
                }
            }
        });

        // The observer is already registered before the fetch starts.
        mViewModel.loadInfo(userId, token);
    }
}
