/*
 * On a mostly horizontal drag past the touch slop, scrolls the touched row's content left by up to
 * its hidden width, then on release snaps it fully open or shut. mSlidView holds the one row left
 * open; a down anywhere else, or slideBack, shuts it. Vertical drags and taps fall through to
 * normal list handling.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left to uncover the action buttons placed past their right edge (the
 * row's content is wider than the list). slideBack closes an open row.
 */
public class SlideListView extends ListView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private View mSlidView;
    private View mTouchView;
    private boolean mSliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row that is slid open, if any. */
    public void slideBack() {
        if (mSlidView != null) {
            mSlidView.scrollTo(0, 0);
            mSlidView = null;
        }
    }

    /**
     * Hidden width is how far the rightmost child reaches past the row: a 720px row whose children
     * end at 880px gives 160. A row that is not a view group, or has no children, cannot slide.
     */
    private int hiddenWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) row;
            int right = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                right = Math.max(right, group.getChildAt(i).getRight());
            }
            return Math.max(0, right - row.getWidth());
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
                mTouchView = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                if (mSlidView != null && mSlidView != mTouchView) {
                    slideBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSliding && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                }
                if (mSliding && mTouchView != null) {
                    int max = hiddenWidth(mTouchView);
                    // An open row starts from fully open, so dragging right closes it: max 160 and
                    // dx +60 give 100, while a closed row dragged left by 50 gives 50.
                    int base = mTouchView == mSlidView ? max : 0;
                    int x = (int) Math.max(0, Math.min(max, base - dx));
                    mTouchView.scrollTo(x, 0);
                    // Consuming the move stops the list from scrolling vertically during a slide.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding && mTouchView != null) {
                    int max = hiddenWidth(mTouchView);
                    // Past half the hidden width the row snaps open; otherwise it snaps shut.
                    if (mTouchView.getScrollX() > max / 2) {
                        mTouchView.scrollTo(max, 0);
                        mSlidView = mTouchView;
                    } else {
                        mTouchView.scrollTo(0, 0);
                        if (mSlidView == mTouchView) {
                            mSlidView = null;
                        }
                    }
                    mSliding = false;
                    // A cancel copy is passed to the list so it drops its press state and does not
                    // treat the slide as a row click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
