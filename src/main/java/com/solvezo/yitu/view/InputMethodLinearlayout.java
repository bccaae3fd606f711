package com.solvezo.yitu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports every change of its size, so a screen can tell when the soft
 * keyboard opens (the layout shrinks) or closes (it grows back).
 */
public class InputMethodLinearlayout extends LinearLayout {

    private OnResizeListener mListener;

    public InputMethodLinearlayout(Context context) {
        super(context);
    }

    public InputMethodLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }
}
