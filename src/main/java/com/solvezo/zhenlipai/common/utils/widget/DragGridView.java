package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose items can be reordered: a long press picks an item up, and letting it go over
 * another item reports the move (from, to). Only the first itemSize items can be moved.
 */
public class DragGridView extends GridView {

    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    private OnChanageListener mListener;
    private int mItemSize = Integer.MAX_VALUE;
    private boolean mSpec;
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (position >= mItemSize) {
                return false;
            }
            mDragPosition = position;
            mDragView = view;
            view.setAlpha(0.5f);
            return true;
        });
    }

    public void setOnChangeListener(OnChanageListener listener) {
        mListener = listener;
    }

    /** How many leading items can be moved. */
    public void setItemsize(int itemSize) {
        mItemSize = itemSize;
    }

    /** When true the grid takes the full height of its items (for use in a scroll view). */
    public void setSpec(boolean spec) {
        mSpec = spec;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSpec) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition != INVALID_POSITION) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (mDragView != null) {
                    mDragView.setAlpha(1f);
                }
                int from = mDragPosition;
                mDragPosition = INVALID_POSITION;
                mDragView = null;
                if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from
                        && to < mItemSize && mListener != null) {
                    mListener.onChange(from, to);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
