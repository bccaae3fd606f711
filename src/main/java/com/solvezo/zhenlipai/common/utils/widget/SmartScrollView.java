/*
 * Adds the same pull-up loading to a ScrollView whose single child is a RelativeLayout or
 * LinearLayout. setLoadAbale(true) appends a load_more view to that child and hides it with
 * INVISIBLE. Touch events record the raw Y as the finger moves. On release or on a scroll change,
 * isCanLoading requires the content to be scrolled exactly to its bottom, no load in progress, an
 * upward drag of at least the touch slop, and canload set. loadData then shows the footer and
 * notifies the listener, and the caller's setLoading(false) hides the footer again and clears the
 * drag.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solvezo.zhenlipai.R;

public class SmartScrollView extends ScrollView {

    private int mTouchSlop;
    private int mYDown;
    private int mLastY;
    private OnScrollViewLoadLinstener onScrollViewLoadLinstener;
    private View loadMoreView ;
    private View parent;
    /**
     * Set by loadData and cleared by the caller through setLoading(false); isCanLoading refuses to
     * start a load while it is true.
     */
    private boolean isLoading = false;
    private boolean canload = false;
    private Context context;

    public SmartScrollView(Context context) {
        this(context, null);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                mLastY = mYDown;
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (isCanLoading()) {
                    loadData();
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触发加载更多，并通知监听器
     */
    private void loadData() {
        // There is no guard here; repeat calls are stopped only because both callers check
        // isCanLoading, which requires isLoading to be false.
        setLoading(true);
        if (onScrollViewLoadLinstener != null) {
            onScrollViewLoadLinstener.onScrollViewLoad();
        }

    }

    public void setLoadAbale(boolean canloadn) {
        canload = canloadn;
        if (canload) {
            loadMoreView=LayoutInflater.from(context).inflate(R.layout.load_more,null,false);
            // The scroll child must already exist when this runs. With no child, the footer is
            // inflated but never attached. With a child of another layout type, the footer is not
            // added but is still marked INVISIBLE.
            parent = getChildAt(0);
            if (parent != null) {
                if (parent instanceof RelativeLayout) {
                    ((RelativeLayout) parent).addView(loadMoreView);
                } else if (parent instanceof LinearLayout) {
                    ((LinearLayout) parent).addView(loadMoreView);
                }
                // INVISIBLE, unlike GONE, keeps the footer's height inside the child, so the
                // bottom test measures the same content height whether the footer is shown or
                // hidden.
                loadMoreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setLoading(boolean isLoadingN) {
        isLoading = isLoadingN;
        if (canload) {
            if (loadMoreView != null) {
                if (isLoadingN) {
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.INVISIBLE);
                    // Zeroing the drag positions means a new gesture is needed before isPullUp can
                    // pass again.
                    mYDown = 0;
                    mLastY = 0;
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isCanLoading()) {
            loadData();
        }
    }

    private boolean isCanLoading() {
        // The bottom test needs an exact match. For example, scrollY 1200 plus height 800 minus
        // zero padding equals a child height of 2000. getChildAt(0) must not be null at this
        // point.
        if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0)
                .getHeight() && !isLoading && isPullUp() && canload) {
            return true;
        }
        return false;
    }

    private boolean isPullUp() {
        // For example, going down at Y 900 and moving up to 850 gives 50, which is at least a
        // typical slop, so it counts as a pull.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    public interface OnScrollViewLoadLinstener {

        /**
         * 加载更多时调用
         */
        void onScrollViewLoad();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置或取消上拉加载更多的监听器
     */
    public void setOnScrollViewLoadLinstener(
            OnScrollViewLoadLinstener onScrollViewLoadLinstenerN) {
        onScrollViewLoadLinstener = onScrollViewLoadLinstenerN;

    }
}
