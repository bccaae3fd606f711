/*
 * Draws an image view clipped to a rectangle with rounded corners. onLayout stores the laid-out
 * size, and onDraw builds the clip path from that size before the base class draws the image
 * inside it.
 */
package com.solvezo.zhenlipai.activity.home.live2.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角imageView
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Size cached by onLayout; both stay 0 until the first layout, so a draw before then is left
     * unclipped.
     */
    float width,height;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius in canvas pixels; for a 100 x 50 view the top edge runs from x 12 to x 88,
        // and each corner is a quadratic curve pulled toward the box corner.
        int radius = 12;
        // Views no larger than the radius in either dimension are drawn unclipped, because their
        // rounded edges would overlap.
        if(width > radius &&  height > radius){
            Path path = new Path();
            path.moveTo(radius,0);
            path.lineTo(width-radius,0);
            path.quadTo(width,0,width,radius);
            path.lineTo(width,height - radius);
            path.quadTo(width,height,width - radius,height);
            path.lineTo(radius,height);
            path.quadTo(0,height,0,height-radius);
            path.lineTo(0,radius);
            path.quadTo(0,0,radius,0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
