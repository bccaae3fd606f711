/*
 * Shared base for the video-manager screens. After a subclass sets its layout, it looks up an
 * optional common title bar and wires the back and right-hand buttons to hooks that subclasses can
 * override. initUserData copies the app version and the inherited user id, name and token into
 * static fields of VideoServiceUserInfoInterceptor and FeatureRouter. The response-view callbacks
 * get defaults that only log when the build flag allows, and responses are flagged as unwanted
 * once the activity is finishing or destroyed.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.BaseResponseView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public abstract class VideoManagerBaseActivity extends BaseActivity implements BaseResponseView {
    private TextView mTextTitle;
    private View mBackButton;
    protected View mRecordButton;
    protected TextView mEmptyView;
    protected View mRightMenuHot;

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Each lookup has its own try block, so a layout lacking one title-bar part still wires
        // the others; a missing button makes setOnClickListener throw, which is swallowed and
        // leaves that field null.
        try {
            mTextTitle = findViewById(R.id.video_manager_title);
        } catch (Exception ignore){}
        try {
            mBackButton = findViewById(R.id.video_manager_title_back);
            mBackButton.setOnClickListener(v -> {
                onLeftButtonClick();
            });
        } catch (Exception ignore) {}
        try {
            mRecordButton = findViewById(R.id.video_manager_title_right_block);
            mRecordButton.setOnClickListener(v -> {
                onRightButtonClick();
            });
        } catch (Exception ignore){}
        try {
            mRightMenuHot = findViewById(R.id.video_manager_right_menu_hot);
        } catch (Exception ignore){}
        try {
            mEmptyView = findViewById(R.id.video_manager_common_empty_text);
        } catch (Exception ignore){}
    }

    /**
     * The title is mirrored into the custom title bar only when one exists; calls made before
     * setContentView reach only the base implementation.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        }
    }

    /**
     * Hook for the right-hand title button; it does nothing unless a subclass overrides it.
     */
    protected void onRightButtonClick() {}

    @Override
    protected void initUserData() {
        super.initUserData();
        // The version name is computed once and kept in a static; if lookup fails it stays null,
        // so the next call tries again.
        if (VideoServiceUserInfoInterceptor.sAppVerCode == null) {
            try {
                VideoServiceUserInfoInterceptor.sAppVerCode = VersionManage.getVersionName(this);
            } catch (Exception ignore) {}
        }
        // Copies the inherited userId, userName and token after super.initUserData has run; every
        // call overwrites these statics.
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        VideoServiceUserInfoInterceptor.sUserId = userId;
        VideoServiceUserInfoInterceptor.sUserName = userName;
        VideoServiceUserInfoInterceptor.sUserToken = token;
    }

    /**
     * Default back behaviour closes the screen; subclasses may override it.
     */
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    public void showUiError(int code, String message) {
        // DO NOTHING.
        // Sub classes can override this.
    }

    @Override
    public void showNetworkError(int errorCode, String msg, String bodyString) {
        if (BuildConfig.VMLOG_ENABLED) {
            Log.w("YKAPP", "Network error: " + errorCode + " msg: " + msg);
        }
    }

    @Override
    public void showStatusError(int statusCode, String msg) {
        if (BuildConfig.VMLOG_ENABLED) {
            Log.w("YKAPP", "Status status: " + statusCode + " msg: " + msg);
        }
    }

    @Override
    public void showRequestProcessing(boolean show) {
        // DO NOTHING.
    }

    /**
     * Returns false once the activity is finishing or destroyed, so responses that arrive late can
     * be ignored.
     */
    @Override
    public boolean shouldProcessResponseCallback() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Shows a fixed notice instead of navigating; nothing appears when the layout has no
     * right-hand button to anchor the Snackbar.
     */
    protected void jumpToRecords() {
        if (mRecordButton != null) {
            Snackbar.make(mRecordButton, "本功能已过时", Snackbar.LENGTH_LONG).show();
        }
    }
}
