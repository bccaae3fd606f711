/*
 * Keeps one dot highlighted as the pager moves: each selection turns the previous dot back to
 * normal, focuses the new one, stores the position and passes it on to the listener.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Page listener of the home essay pager: keeps the dot indicators on the selected page and
 * reports the page to the screen.
 */
public class HomeLTListener implements ViewPager.OnPageChangeListener {

    public interface MyLtListener {
        void position(int position);
    }

    private final List<View> mDots;
    private final MyLtListener mListener;
    /**
     * Starts at 0, so the first dot counts as focused before any selection.
     */
    private int mOldPosition = 0;

    public HomeLTListener(List<View> dots, MyLtListener listener) {
        mDots = dots;
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mDots != null && !mDots.isEmpty()) {
            // These bounds checks let the pager have more pages than dots. With 3 dots, selecting
            // index 3 only resets the old dot.
            if (mOldPosition < mDots.size()) {
                mDots.get(mOldPosition).setBackgroundResource(R.drawable.dot_normal_binner_new);
            }
            if (position < mDots.size()) {
                mDots.get(position).setBackgroundResource(R.drawable.dot_focused_binner_new);
            }
        }
        mOldPosition = position;
        if (mListener != null) {
            mListener.position(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
