/*
 * Builds five star ImageViews in a horizontal row and keeps the score in mStar. onTouchEvent turns
 * the finger's x position into a score, rounded up to the chosen step. It shows that score through
 * setStar and calls the listener only when the score has changed. A direct call to setStar
 * repaints the stars without calling the listener.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

/**
 * Row of five stars for giving a score. A touch sets the score from where the finger is, in
 * whole or half stars (StepSize), and tells the listener; setStar shows a score.
 */
public class MyRatingBar extends LinearLayout {

    public enum StepSize {
        Half(0.5f), Full(1f);

        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private StepSize mStepSize = StepSize.Full;
    private OnRatingChangeListener mListener;
    private float mStar;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 2dp of horizontal padding on each side of each star, converted with the display density.
        int pad = (int) (2 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(pad, 0, pad, 0);
            star.setImageResource(R.drawable.ic_keyan_cmtservice_star);
            addView(star, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Being clickable is what lets onTouchEvent set the score; after setClickable(false),
        // touches go to the default handling.
        setClickable(true);
    }

    public void setStepSize(StepSize stepSize) {
        // Null falls back to whole stars, so touch rounding always has a step to use.
        mStepSize = stepSize == null ? StepSize.Full : stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** Shows score stars, from 0 to 5; a half star shows as filled. */
    public void setStar(float score) {
        mStar = Math.max(0, Math.min(STAR_COUNT, score));
        // Rounds up, so 2.5 fills three stars and 0.1 fills one.
        int full = (int) Math.ceil(mStar);
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < full
                    ? R.drawable.ic_keyan_cmtservice_starred : R.drawable.ic_keyan_cmtservice_star);
        }
    }

    public float getStar() {
        return mStar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The x position maps to 0–5 across the width and is rounded up to the step. Example:
            // width 500 and x 230 give 2.3, which becomes 3 with Full and 2.5 with Half, since 2.3
            // / 0.5 = 4.6 rounds up to 5 halves.
            float raw = event.getX() / getWidth() * STAR_COUNT;
            float score = (float) Math.ceil(raw / mStepSize.step) * mStepSize.step;
            // A touch gives at least one step and at most five, so touching the left edge still
            // scores 1 or 0.5.
            score = Math.max(mStepSize.step, Math.min(STAR_COUNT, score));
            if (score != mStar) {
                setStar(score);
                if (mListener != null) {
                    mListener.onRatingChange(score);
                }
            }
            // Consuming down keeps the move and up events coming, so the score follows a drag.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
