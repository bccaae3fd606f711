/*
 * Reports getLineCount to a listener after every layout pass, and once right away when a listener
 * is set on text that is already laid out. The mOnLineCountListener interface lets a caller
 * implement onLineCount instead of getlines; its default getlines forwards the count to it.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that reports its line count after each layout, so a screen can fold long text.
 */
public class MyTextView extends TextView {

    public interface OnLineCountListener {
        void getlines(int lines);
    }

    /** The same report under another method name. */
    public interface mOnLineCountListener extends OnLineCountListener {
        void onLineCount(int num);

        @Override
        default void getlines(int lines) {
            onLineCount(lines);
        }
    }

    private OnLineCountListener mListener;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmOnLineCountListener(OnLineCountListener listener) {
        mListener = listener;
        // Before the first layout, getLayout is null and the count would mean nothing, so the
        // first report waits for onLayout.
        if (listener != null && getLayout() != null) {
            listener.getlines(getLineCount());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called on every layout, not only when the count changes, so the listener may see the
        // same number many times.
        if (mListener != null) {
            mListener.getlines(getLineCount());
        }
    }
}
