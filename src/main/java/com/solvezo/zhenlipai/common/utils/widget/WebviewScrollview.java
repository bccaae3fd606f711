/*
 * A ScrollView that leaves mostly sideways gestures to its children instead of scrolling them.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 处理webview垂直滑动时带来的横向滑动;
 */
public class WebviewScrollview extends ScrollView {
    float lastx = 0, lasty = 0;
    boolean ismovepic = false;

    public WebviewScrollview(Context context) {
        this(context,null);
    }

    public WebviewScrollview(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebviewScrollview(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is the reference for every later event in the gesture, and the flag
        // starts cleared.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            lastx = ev.getX();
            lasty = ev.getY();
            ismovepic = false;  // 重置. 认为不想触发图片效果
            return super.onInterceptTouchEvent(ev);
        }else {
            int xdiff = (int)Math.abs(ev.getX() - lastx);
            int ydiff = (int)Math.abs(ev.getY()-lasty);
            if(xdiff>ydiff){
                // Example: a down at (0,0) and a move to (120,30) give an xdiff of 120, which is
                // above the ydiff of 30 and reaches 100, so the flag is set. A later (130,200) is
                // vertical but is still not intercepted, because the flag stays set until the next
                // down.
                if(xdiff >= 100){
                    ismovepic = true;
                }
                return false;
            }
            if(ismovepic){  // 垂直 , 不触发scrollview
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
}
