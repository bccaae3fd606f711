/*
 * Wraps caller content in a vertical layout whose first child is a text header kept at zero
 * height. Touch moves at the top grow that header to half the finger travel. Release either snaps
 * it to the threshold height and starts a refresh, or collapses it. mRefreshing blocks further
 * pulls until onRefreshComplete clears it and collapses the header.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scroll view with pull-down-to-refresh: pulling the content down at the top past a threshold
 * and letting go calls the refresh listener; the owner ends it with onRefreshComplete.
 */
public class PullScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final LinearLayout mContent;
    private final TextView mHeader;
    private OnRefreshListener mListener;
    /**
     * -1 means no start point is set for the current gesture.
     */
    private float mStartY = -1;
    private boolean mRefreshing;
    private final int mThreshold;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels, e.g. 120 at density 2.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setText("下拉刷新");
        mContent.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Puts the caller's content under the refresh header, at position index of the content. */
    public void addChild(View child, int index) {
        // Keeps slot 0 for the header: index 0 becomes 1, and an index past the end appends.
        int pos = Math.max(1, Math.min(index, mContent.getChildCount()));
        mContent.addView(child, pos);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
        mHeader.setText("下拉刷新");
    }

    private void setHeaderHeight(int h) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
        lp.height = Math.max(0, h);
        mHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When no down event was seen, the first move sets the start point.
                if (mStartY < 0) {
                    mStartY = ev.getY();
                }
                float dy = ev.getY() - mStartY;
                if (!mRefreshing && getScrollY() == 0 && dy > 0) {
                    // Half the finger travel gives resistance: with a 120px threshold, a 200px
                    // drag opens 100px and keeps the first hint, while a 260px drag opens 130px
                    // and switches to the second hint.
                    setHeaderHeight((int) (dy / 2));
                    mHeader.setText(dy / 2 > mThreshold ? "松开刷新" : "下拉刷新");
                    // Consuming the move keeps the scroll view from scrolling while the header is
                    // pulled.
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the pull; while refreshing, the
                // header is left at the threshold height.
                if (!mRefreshing && mHeader.getLayoutParams().height > mThreshold) {
                    mRefreshing = true;
                    setHeaderHeight(mThreshold);
                    mHeader.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                mStartY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
