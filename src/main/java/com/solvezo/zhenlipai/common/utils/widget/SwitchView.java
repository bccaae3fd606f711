/*
 * Holds one boolean that onDraw reads to pick the track colour and knob side. A finger lift
 * inverts it through changeStatus, which redraws and notifies the listener even when given the
 * same value. It then runs performClick, so click listeners and accessibility see the tap.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it and reports the
 * new state; setSwitchStatus changes it without a report.
 */
public class SwitchView extends View {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean switchStatus);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private OnSwitchChangeListener mListener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        mListener = listener;
    }

    public void setSwitchStatus(boolean on) {
        mOn = on;
        invalidate();
    }

    /** Sets the state and reports it to the listener. */
    public void changeStatus(boolean on) {
        mOn = on;
        invalidate();
        if (mListener != null) {
            mListener.onSwitchChanged(on);
        }
    }

    public boolean getSwitchStatus() {
        return mOn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50dp by 30dp, which resolveSize keeps when the parent allows it and shrinks or
        // replaces under an at-most or exact spec.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track ends semicircles; the knob centre sits r in
        // from the left when off and from the right when on.
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? Color.parseColor("#2292F7") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = mOn ? w - r : r;
        // The knob is 2dp smaller in radius than the track end: at density 2 and 60px height, r is
        // 30 and the knob radius 26.
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch takes no touches, so they go to the parent.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            changeStatus(!mOn);
            performClick();
        }
        // Consuming the down is needed to receive the up that flips the switch.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
