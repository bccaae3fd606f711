/*
 * Builds the bottom of the record screen: an optional subclass layout on top, then a progress
 * text, then a row with the record button and a done label. Start, pause, done and choose-video
 * taps go to one OnRecordBottomListener, and a two-tap delete of the last recorded part runs
 * against the shared VideoRecordSDK. For progress, initDuration takes the maximum length from the
 * SDK's config, and the recorded length comes from the SDK's parts. Subclasses hook in through
 * getLayoutRes, onViewFinished, onDeletePartSelected and onDeletePart.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.shortvideo.lib.R;

import java.util.Locale;

/**
 * 录制页底部：录制进度、录制按钮、完成，以及（布局中有时）选择本地视频与删除上一段。
 * 子类可用 {@link #getLayoutRes()} 给出自己的布局，布局里的 ugckit_bottom_record_photo_icon 用于选择本地视频，
 * ugckit_bottom_title_delete_last_part 用于删除上一段（点一次选中，再点一次删除）。
 */
public class RecordBottomLayout extends LinearLayout {
    private RecordButton mRecordButton;
    private TextView mProgressView;
    private View mPhotoIcon;
    private View mDeletePartView;
    /**
     * True between the first and second tap on the delete view; starting a recording or tapping
     * done clears it, so a stale selection never deletes on the next tap.
     */
    private boolean mDeletePartSelected;
    /**
     * The maximum length in milliseconds, cached by initDuration; updateProgress reads this copy,
     * so a config change shows only after initDuration runs again.
     */
    private int mMaxDuration;
    private OnRecordBottomListener mOnRecordBottomListener;

    public interface OnRecordBottomListener {
        void onRecordStart();

        void onRecordPause();

        void onRecordComplete();

        void onChooseVideo();
    }

    public RecordBottomLayout(Context context) {
        this(context, null);
    }

    public RecordBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 子类的布局；0 时只有进度、录制按钮与完成
     */
    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Runs from the constructor, so overrides of getLayoutRes and onViewFinished run before a
     * subclass's own field initializers and must not rely on those fields.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int layoutRes = getLayoutRes();
        if (layoutRes != 0) {
            // The inflated children are added first, so in this vertical layout they sit above the
            // progress text and the button row that are added next.
            inflate(getContext(), layoutRes, this);
        }

        mProgressView = new TextView(getContext());
        mProgressView.setTextColor(Color.WHITE);
        mProgressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mProgressView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A RecordButton anywhere in the inflated layout is used as is and stays where the layout
        // put it; a new one is made and placed in the row only when there is none.
        mRecordButton = findRecordButton(this);
        if (mRecordButton == null) {
            mRecordButton = new RecordButton(getContext());
            row.addView(mRecordButton);
        }
        TextView completeView = new TextView(getContext());
        completeView.setText("完成");
        completeView.setTextColor(Color.WHITE);
        completeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        completeView.setPadding(padding, padding, padding, padding);
        row.addView(completeView);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecordButton.setOnRecordButtonListener(new RecordButton.OnRecordButtonListener() {
            @Override
            public void onRecordStart() {
                cancelDeletePart();
                if (mOnRecordBottomListener != null) {
                    mOnRecordBottomListener.onRecordStart();
                }
            }

            @Override
            public void onRecordPause() {
                if (mOnRecordBottomListener != null) {
                    mOnRecordBottomListener.onRecordPause();
                }
            }
        });
        completeView.setOnClickListener(v -> {
            cancelDeletePart();
            if (mOnRecordBottomListener != null) {
                mOnRecordBottomListener.onRecordComplete();
            }
        });

        // Looked up after all children are added; a layout without these ids leaves choosing a
        // video and deleting parts without a view.
        mPhotoIcon = findViewById(R.id.ugckit_bottom_record_photo_icon);
        if (mPhotoIcon != null) {
            mPhotoIcon.setOnClickListener(v -> {
                if (mOnRecordBottomListener != null) {
                    mOnRecordBottomListener.onChooseVideo();
                }
            });
        }
        mDeletePartView = findViewById(R.id.ugckit_bottom_title_delete_last_part);
        if (mDeletePartView != null) {
            mDeletePartView.setOnClickListener(v -> {
                // Taps are ignored while recording and leave the selection state unchanged.
                if (mRecordButton.isRecording()) {
                    return;
                }
                if (!mDeletePartSelected) {
                    mDeletePartSelected = true;
                    onDeletePartSelected();
                } else {
                    mDeletePartSelected = false;
                    // On the second tap the selection is cleared before the part is deleted, so a
                    // third tap starts a new selection.
                    onDeletePart(VideoRecordSDK.getInstance().deleteLastPart());
                }
            });
        }

        initDuration();
        onViewFinished();
    }

    /**
     * Depth-first search through nested groups; the first RecordButton in child order wins, and
     * the result is null when there is none.
     */
    private static RecordButton findRecordButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecordButton) {
                return (RecordButton) child;
            }
            if (child instanceof ViewGroup) {
                RecordButton found = findRecordButton((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 视图创建完成后调用
     */
    protected void onViewFinished() {
    }

    /**
     * 第一次点删除：选中上一段，等待再次点击确认
     */
    protected void onDeletePartSelected() {
    }

    /**
     * 上一段已删除
     *
     * @param hasMore 是否还有录好的片段
     */
    protected void onDeletePart(boolean hasMore) {
        // The default reaction refreshes the progress text from the parts that are left; an
        // override that skips super leaves the old time showing.
        updateProgress(VideoRecordSDK.getInstance().getRecordedDuration());
    }

    private void cancelDeletePart() {
        mDeletePartSelected = false;
    }

    /**
     * 按当前录制配置的最长时长重置进度
     */
    public void initDuration() {
        mMaxDuration = VideoRecordSDK.getInstance().getConfig().mMaxDuration;
        updateProgress(VideoRecordSDK.getInstance().getRecordedDuration());
    }

    /**
     * 显示已录制时长（毫秒）
     */
    public void updateProgress(long milliSecond) {
        mProgressView.setText(String.format(Locale.CHINA, "%s / %s", formatTime(milliSecond), formatTime(mMaxDuration)));
    }

    /**
     * Whole seconds are split into minutes and seconds: 65000 ms gives 01:05 and 999 ms gives
     * 00:00. Minutes are not capped, so 3600000 ms gives 60:00.
     */
    private static String formatTime(long milliSecond) {
        long seconds = milliSecond / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public RecordButton getRecordButton() {
        return mRecordButton;
    }

    public void setOnRecordBottomListener(OnRecordBottomListener listener) {
        mOnRecordBottomListener = listener;
    }
}
