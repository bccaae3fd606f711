/*
 * Calls a listener with its measured width and height at the end of every measure pass, after
 * ImageView has worked out its size.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that reports its measured size (used to decode thumbnails at that size).
 */
public class MyImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    private OnMeasureListener mListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs on every measure pass, which can happen several times per layout with the same
        // size, so the listener must tolerate repeated calls; without a listener nothing is
        // reported.
        if (mListener != null) {
            mListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
