/*
 * Wraps a SlideImageViewPager with a dot indicator pinned to its bottom centre and advances the
 * pager one page every 6 seconds. The advance is driven by message 0 on a WeakHandler built with
 * this view as its MessageProcessor: processHandlerMessage moves to the next page and re-posts the
 * message, so the loop continues until it is removed. Dragging removes the pending message and
 * going idle re-posts it, so user swipes reset the 6-second wait. setBaseAdapter must run before
 * setAutoScroll, because it sets the point count that setAutoScroll checks.
 */
package com.solvezo.zhenlipai.zhy.utils.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.utils.WeakHandler;
import com.zhy.zhyutil.tools.ScreenUtils;

public class SlideImageView extends RelativeLayout implements
        WeakHandler.MessageProcessor {
    public SlideImageViewPager mPagerView;

    private SlideImagePointView mPointView;

    /**
     * Copied from the adapter in setBaseAdapter; it stays 0 until then, which makes setAutoScroll
     * do nothing.
     */
    private int mPointCount;

    private Handler mAutoScrollHandler;
    /**
     * Milliseconds between automatic advances, and also the wait after a swipe settles.
     */
    private final int AUTO_SCROLL_TIME_INTERVAL = 6000;

    public SlideImageView(Context context) {
        super(context);
        initView(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * True from the start of a drag until the pager reports any other scroll state.
     */
    private boolean mIsDragging = false;

    private void initView(Context context) {
        mPagerView = new SlideImageViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mPagerView, params);
        mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // With more than one item the pager index is far larger than the item count, so it
                // is reduced by modulo; for example, index 997 with 4 items selects dot 1.
                arg0 = arg0 % mPagerView.getBaseAdapter().getCount();
                mPointView.setCurrentSelectPoint(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        mIsDragging = false;
                        // Removing first keeps at most one pending advance; without it each idle
                        // event would queue another message, and the pages would advance more
                        // often.
                        mAutoScrollHandler.removeMessages(0);
                        // A single page never auto-advances.
                        if (getBaseAdapter().getCount() > 1) {
                            mAutoScrollHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_TIME_INTERVAL);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mIsDragging = true;
                        // Stops the advance while the user is holding a page.
                        mAutoScrollHandler.removeMessages(0);
                        break;
                    default:
                        // Covers the settling state, when the finger has lifted but the page is
                        // still moving.
                        mIsDragging = false;
                        break;
                }
            }
        });
        mPointView = new SlideImagePointView(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        
        // In the layout editor preview it returns here, before the dots are added and before the
        // handler is created.
        if(isInEditMode()) return;
        
        params.bottomMargin = ScreenUtils.dp2px(context, 5);
        addView(mPointView, params);

        mAutoScrollHandler = new WeakHandler(this);

    }

    /**
     * Does nothing until an adapter with at least one item is set; false cancels the pending
     * advance and leaves the dots as they are, and true with one item hides the dots without
     * scheduling anything.
     */
    public void setAutoScroll(boolean bAutoScroll) {
        if (mPointCount > 0) {
            mAutoScrollHandler.removeMessages(0);
            if (bAutoScroll) {
                if (mPointCount > 1) {
                    mPointView.setVisibility(View.VISIBLE);
                    mAutoScrollHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_TIME_INTERVAL);
                } else {
                    mPointView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setDragable(boolean bDragable) {
        mPagerView.setIsCanScroll(bDragable);
    }

    public boolean getDragable() {
        return mPagerView.isCanScroll();
    }

    /**
     * The pager gets the adapter first, which also moves it to its start page; then the dots are
     * rebuilt with the first one selected, matching that start page.
     */
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        mPagerView.setBaseAdapter(baseAdapter);
        mPointCount = baseAdapter.getCount();
        mPointView.setPointCount(mPointCount);
        mPointView.setCurrentSelectPoint(0);
    }

    public BaseAdapter getBaseAdapter() {
        return mPagerView.getBaseAdapter();
    }

    public void setOnItemClickListener(SlideImageViewPager.OnItemClickListener onItemClickListener) {
        mPagerView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Moves one page forward with animation, then posts the next tick so the advance repeats every
     * interval.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        int curItem = mPagerView.getCurrentItem();
        mPagerView.setCurrentItem(curItem + 1, true);
        mAutoScrollHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_TIME_INTERVAL);
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Returns true only while the pager is attached to a window.
        return mPagerView != null && mPagerView.getWindowToken() != null;
    }

    public boolean isDragging() {
        return mIsDragging;
    }
}
