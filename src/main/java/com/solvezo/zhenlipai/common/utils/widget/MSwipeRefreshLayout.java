/*
 * A SwipeRefreshLayout with its own colour scheme that leaves mostly horizontal drags to its
 * children instead of starting a pull to refresh. Each gesture's down point is saved, and every
 * later event is compared against it to decide whether to intercept.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.R;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Start point of the current gesture, reset on each ACTION_DOWN.
     */
    float lastx = 0;
    float lasty = 0;
    boolean ismovepic = false;
    public MSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);

        setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastx = ev.getX();
            lasty = ev.getY();
            ismovepic = false;
            // The down event still reaches the parent class so that its own drag tracking starts.
            return super.onInterceptTouchEvent(ev);
        }
        // Horizontal moves are left to the child; a long one blocks refresh until the next down
        if ((int)Math.abs(ev.getX() - lastx) >(int)Math.abs(ev.getY() - lasty)) {
            // Example: a move of 120 in x and 40 in y counts as horizontal and reaches the 100
            // limit, so the flag is set and later vertical movement in the same gesture is not
            // intercepted.
            if ((int)Math.abs(ev.getX() - lastx) >=100) {
                ismovepic = true;
            }
            return false;
        }  else {
            if (ismovepic)
            return false;
            else
                return super.onInterceptTouchEvent(ev);
        }
    }
}
