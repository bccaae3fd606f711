/*
 * Draws a round record button and turns touches into start and pause events for one listener. In
 * click mode each finished tap goes through performClick and flips the state; in touch mode
 * pressing starts recording, and lifting the finger or a cancelled gesture pauses it. setRecording
 * changes only the drawing, while toggle also notifies, so outside code can sync the look without
 * firing events.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 录制按钮：单击模式下点一下开始、再点一下暂停；按住模式下按住录制、松开暂停
 */
public class RecordButton extends View {
    public static final int RECORD_MODE_CLICK = 1;
    public static final int RECORD_MODE_TOUCH = 2;

    private static final int SIZE_DP = 72;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The preferred side in pixels is 72dp times density, for example 216 px at density 3.
     */
    private final int mSize;
    private int mRecordMode = RECORD_MODE_CLICK;
    private boolean mRecording;
    private OnRecordButtonListener mListener;

    public interface OnRecordButtonListener {
        void onRecordStart();

        void onRecordPause();
    }

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSize = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setCurrentRecordMode(int recordMode) {
        // Any value other than RECORD_MODE_TOUCH falls back to click mode.
        mRecordMode = recordMode == RECORD_MODE_TOUCH ? RECORD_MODE_TOUCH : RECORD_MODE_CLICK;
    }

    public void setOnRecordButtonListener(OnRecordButtonListener listener) {
        mListener = listener;
    }

    /**
     * Shows the button as recording or not, without telling the listener.
     */
    public void setRecording(boolean recording) {
        mRecording = recording;
        invalidate();
    }

    public boolean isRecording() {
        return mRecording;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down event keeps the rest of the gesture coming to this
                // view in both modes.
                if (mRecordMode == RECORD_MODE_TOUCH && !mRecording) {
                    toggle();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mRecordMode == RECORD_MODE_TOUCH) {
                    if (mRecording) {
                        toggle();
                    }
                } else {
                    // In click mode the up event counts as the tap, and performClick then does the
                    // toggle.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled hold, for example when a parent takes over the gesture, pauses just
                // like lifting the finger.
                if (mRecordMode == RECORD_MODE_TOUCH && mRecording) {
                    toggle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Only click mode toggles here, so in touch mode a click from accessibility or from code
        // leaves the state alone.
        if (mRecordMode == RECORD_MODE_CLICK) {
            toggle();
        }
        return handled;
    }

    private void toggle() {
        // The state flips before the listener runs, so listeners that read isRecording see the new
        // value.
        setRecording(!mRecording);
        if (mListener != null) {
            if (mRecording) {
                mListener.onRecordStart();
            } else {
                mListener.onRecordPause();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x80FFFFFF);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.RED);
        if (mRecording) {
            // Recording shows a red square whose half side is 0.35 of the radius; idle shows a red
            // disc at 0.75 of the radius. Both are drawn over a translucent white circle.
            float half = radius * 0.35f;
            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, mPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.75f, mPaint);
        }
    }
}
