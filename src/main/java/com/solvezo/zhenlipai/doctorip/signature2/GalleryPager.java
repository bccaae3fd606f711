package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;

/**
 * Pager for zoomable contract pages. A pinch that starts on a page can leave the pager with a
 * pointer index it no longer has; such events are dropped instead of crashing the page.
 */
public class GalleryPager extends HackyViewPager {

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
