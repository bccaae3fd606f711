package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for zoomable contract pages. A pinch that starts on a page can leave the pager with a
 * pointer index it no longer has; such events are dropped instead of crashing the page.
 */
public class GalleryPager extends ViewPager {
    public GalleryPager(Context context) {
        super(context);
    }

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
