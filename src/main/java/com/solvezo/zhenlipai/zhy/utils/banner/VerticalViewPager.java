package com.solvezo.zhenlipai.zhy.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager made vertical in two ways: touch axes are swapped, and the page transformer replaces
 * the horizontal slide with a vertical one.
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Cancels the built-in horizontal offset and moves by height instead. For example,
                // at position -0.5 the page sits half its height above the view.
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Maps Y onto the X axis, scaled to the view's size. For example, in a 1000x2000 view, y =
        // 1000 becomes x = 500.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap a second time restores the original coordinates, since x*h/w*w/h = x.
        swapXY(ev); // return touch coordinates to original reference frame for
        // any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps parent views from taking over the gesture while this pager handles the touch.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(swapXY(ev));
    }
}
