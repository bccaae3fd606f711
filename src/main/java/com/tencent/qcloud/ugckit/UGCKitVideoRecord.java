/*
 * Builds the recording screen in its constructor and drives the shared VideoRecordSDK singleton.
 * initViews adds the preview container first, inflates the subclass layout, then searches it for
 * the three bars and adds a default for any that is missing, wiring the bottom bar's buttons to
 * start, pause, complete and choose-video. The host calls start to begin previewing, stop when the
 * screen goes away and release at the end. The SDK listener sends progress to the bottom bar and
 * each finished take through onRecordFinished to the OnRecordListener.
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.RecordBottomLayout;
import com.tencent.qcloud.ugckit.module.record.RecordRightLayout;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.ugc.TXRecordCommon;

import java.util.Map;

/**
 * 视频录制组件：摄像头预览、标题栏、右侧操作栏与底部录制栏。
 * 子类可用 {@link #getRecordLayoutResId()} 加入自己的布局；布局中没有的标题栏、右侧栏、底部栏由本类补上。
 */
public class UGCKitVideoRecord extends FrameLayout implements IVideoRecordKit {
    /**
     * Preview container passed to the SDK in start and screenOrientationChange; it is added first,
     * so every bar is drawn above it.
     */
    private FrameLayout mVideoView;
    private TitleBarLayout mTitleBar;
    private RecordRightLayout mRecordRightLayout;
    private RecordBottomLayout mRecordBottomLayout;
    /**
     * Receives a cancel from backPressed and the result of each finished take; when it is null,
     * both are dropped.
     */
    private OnRecordListener mOnRecordListener;
    private OnVideoChoiceListener mOnVideoChoiceListener;
    private OnMusicChooseListener mOnMusicChooseListener;

    public UGCKitVideoRecord(Context context) {
        this(context, null);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews calls the overridable getRecordLayoutResId and onViewInitFinished from this
        // constructor, so subclass overrides run before the subclass's own field initialisers and
        // must not depend on them.
        initViews();
    }

    private void initViews() {
        mVideoView = new FrameLayout(getContext());
        // Added before the inflated layout, so the layout's views sit on top of the preview.
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutResId = getRecordLayoutResId();
        if (layoutResId != 0) {
            inflate(getContext(), layoutResId, this);
        }

        // The whole inflated tree is searched, so a bar nested anywhere in the subclass layout is
        // reused instead of being duplicated.
        mTitleBar = findChild(this, TitleBarLayout.class);
        if (mTitleBar == null) {
            mTitleBar = new TitleBarLayout(getContext());
            addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mRecordRightLayout = findChild(this, RecordRightLayout.class);
        if (mRecordRightLayout == null) {
            mRecordRightLayout = new RecordRightLayout(getContext());
            addView(mRecordRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        mRecordBottomLayout = findChild(this, RecordBottomLayout.class);
        if (mRecordBottomLayout == null) {
            mRecordBottomLayout = new RecordBottomLayout(getContext());
            addView(mRecordBottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        // Back in the title bar takes the same path as a system back: the first press during
        // recording only pauses.
        mTitleBar.setOnBackClickListener(v -> backPressed());
        mRecordBottomLayout.setOnRecordBottomListener(new RecordBottomLayout.OnRecordBottomListener() {
            @Override
            public void onRecordStart() {
                startRecord();
            }

            @Override
            public void onRecordPause() {
                pauseRecord();
            }

            @Override
            public void onRecordComplete() {
                completeRecord();
            }

            @Override
            public void onChooseVideo() {
                if (mOnVideoChoiceListener != null) {
                    mOnVideoChoiceListener.onVideoChoice();
                }
            }
        });
        // Runs last, after all three bars exist and have their listeners.
        onViewInitFinished();
    }

    /**
     * Depth-first in child order, returning the first match; a group that matches is returned
     * without searching inside it. For example, if the root LinearLayout holds a TitleBarLayout,
     * the root fails the type test, is searched, and the nested bar is returned.
     */
    private static <T extends View> T findChild(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findChild((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 子类的布局；0 时只有本类的各部分
     */
    protected int getRecordLayoutResId() {
        return 0;
    }

    /**
     * 视图创建完成后调用
     */
    protected void onViewInitFinished() {
    }

    /**
     * 美颜面板中某一项的强度改变后调用，子类可保存
     */
    protected void saveBeautyInfoChange(TabInfo tabInfo, int tabTableIndex, ItemInfo itemInfo, int beautyValueIndex, int intensity) {
    }

    /**
     * 美颜面板打开时调用，子类可返回保存过的设置（"info"：BeautyInfo，"current"：当前选中项）
     */
    protected Map<String, Object> loadStoredBeautyInfo(BeautyInfo beautyInfo) {
        return null;
    }

    /**
     * 录制配置中没有美颜参数时，开始预览前取子类保存过的参数
     */
    protected BeautyParams loadStoredBeautyParams() {
        return null;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public RecordRightLayout getRecordRightLayout() {
        return mRecordRightLayout;
    }

    public RecordBottomLayout getRecordBottomLayout() {
        return mRecordBottomLayout;
    }

    @Override
    public void start() {
        VideoRecordSDK sdk = VideoRecordSDK.getInstance();
        sdk.initSDK(getContext());
        // The listener is set on each start, so progress and completion from the singleton reach
        // this view, and then preview begins.
        sdk.setVideoRecordListener(mOnVideoRecordListener);
        UGCKitRecordConfig config = sdk.getConfig();
        // Stored params only fill a gap; a config that already has beauty params keeps them.
        if (config.mBeautyParams == null) {
            config.mBeautyParams = loadStoredBeautyParams();
        }
        sdk.startCameraPreview(mVideoView);
        // Called after the preview starts, and again in onRecordFinished after each take.
        mRecordBottomLayout.initDuration();
    }

    @Override
    public void stop() {
        VideoRecordSDK sdk = VideoRecordSDK.getInstance();
        // Only an active recording is paused; the button is switched off and onRecordPause is
        // called so the UI matches the SDK.
        if (sdk.getRecordState() == VideoRecordSDK.STATE_START) {
            sdk.pauseRecord();
            mRecordBottomLayout.getRecordButton().setRecording(false);
            onRecordPause();
        }
        // The preview is stopped whether or not a recording was active.
        sdk.stopCameraPreview();
    }

    @Override
    public void release() {
        // Acts on the shared singleton, so it affects every user of VideoRecordSDK, not only this
        // view.
        VideoRecordSDK.getInstance().releaseRecord();
    }

    @Override
    public void backPressed() {
        VideoRecordSDK sdk = VideoRecordSDK.getInstance();
        // While recording, back only pauses and stays on the screen; a later press, with the state
        // no longer STATE_START, cancels through onRecordCanceled.
        if (sdk.getRecordState() == VideoRecordSDK.STATE_START) {
            sdk.pauseRecord();
            mRecordBottomLayout.getRecordButton().setRecording(false);
            onRecordPause();
            return;
        }
        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordCanceled();
        }
    }

    @Override
    public void screenOrientationChange() {
        VideoRecordSDK sdk = VideoRecordSDK.getInstance();
        // Stopping and starting again rebinds the preview to the same container after the
        // rotation.
        sdk.stopCameraPreview();
        sdk.startCameraPreview(mVideoView);
    }

    @Override
    public void setOnRecordListener(OnRecordListener listener) {
        mOnRecordListener = listener;
    }

    @Override
    public void setOnVideoChoiceListener(OnVideoChoiceListener listener) {
        mOnVideoChoiceListener = listener;
    }

    /**
     * Kept for a music button; this recorder shows none.
     */
    @Override
    public void setOnMusicChooseListener(OnMusicChooseListener listener) {
        mOnMusicChooseListener = listener;
    }

    /**
     * 录制已开始
     */
    public void onRecordStart() {
    }

    /**
     * 录制已暂停或结束
     */
    public void onRecordPause() {
    }

    private void completeRecord() {
        VideoRecordSDK sdk = VideoRecordSDK.getInstance();
        // In STATE_STOP there is no take to finish; in any other state stopRecord runs, and its
        // result comes back through mOnVideoRecordListener.onRecordComplete rather than being
        // returned here.
        if (sdk.getRecordState() == VideoRecordSDK.STATE_STOP) {
            ToastUtil.toastShortMessage("还没有录制视频");
            return;
        }
        sdk.stopRecord();
    }

    private void startRecord() {
        int result = VideoRecordSDK.getInstance().startRecord(getContext());
        // On any code other than START_RECORD_OK, the button is set back to not recording and the
        // numeric code is shown in a toast, so the UI does not show a recording that never began.
        if (result == TXRecordCommon.START_RECORD_OK) {
            onRecordStart();
        } else {
            mRecordBottomLayout.getRecordButton().setRecording(false);
            ToastUtil.toastShortMessage("录制失败，错误码：" + result);
        }
    }

    private void pauseRecord() {
        // The SDK is paused first, and then the onRecordPause hook runs.
        VideoRecordSDK.getInstance().pauseRecord();
        onRecordPause();
    }

    /**
     * Created as a field initialiser, so it already exists when start registers it with the SDK.
     */
    private final VideoRecordSDK.OnVideoRecordListener mOnVideoRecordListener = new VideoRecordSDK.OnVideoRecordListener() {
        @Override
        public void onRecordProgress(long milliSecond) {
            mRecordBottomLayout.updateProgress(milliSecond);
        }

        @Override
        public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
            onRecordFinished(result);
        }
    };

    private void onRecordFinished(TXRecordCommon.TXRecordResult result) {
        // If the button still shows recording, it is switched off and onRecordPause is called
        // before the result is reported, so the UI matches the stopped recorder.
        if (mRecordBottomLayout.getRecordButton().isRecording()) {
            mRecordBottomLayout.getRecordButton().setRecording(false);
            onRecordPause();
        }
        UGCKitResult ugcKitResult = new UGCKitResult();
        // Copied field by field whatever retCode is: retCode to errorCode, descMsg, videoPath to
        // outputPath and coverPath.
        ugcKitResult.errorCode = result.retCode;
        ugcKitResult.descMsg = result.descMsg;
        ugcKitResult.outputPath = result.videoPath;
        ugcKitResult.coverPath = result.coverPath;
        // Only a successful take is handed to the editor singleton; a failed one still reaches the
        // listener with its error code.
        if (result.retCode == TXRecordCommon.RECORD_RESULT_OK) {
            VideoEditerSDK.getInstance().setVideoPath(getContext(), result.videoPath);
        }
        // Reset after every take, successful or not, before the listener is told.
        mRecordBottomLayout.initDuration();
        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordCompleted(ugcKitResult);
        }
    }
}
