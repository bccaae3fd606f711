/*
 * A circle whose diameter runs from the touch-down point to the latest finger position.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DoodleCircle extends DoodleAction {
    private float startX = 0, startY = 0, stopX = 0, stopY = 0, radius = 0;

    private Paint mPaint;

    DoodleCircle(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        startX = x;
        startY = y;
        stopX = x;
        stopY = y;
        radius = 0;
        this.mPaint = paint;
    }

    public void draw(Canvas canvas) {
        // The paint is shared by all actions, so its color and width are set again here for this
        // shape.
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        canvas.drawCircle((startX + stopX) / 2, (startY + stopY) / 2,
                radius, mPaint);
    }

    public void move(float x, float y) {
        stopX = x;
        stopY = y;
        // The radius is half the distance from start to finger. For example, start (0,0) and
        // finger (6,8) give a distance of 10 and a radius of 5, and draw centres the circle at
        // (3,4).
        radius = (float) (Math.sqrt((x - startX) * (x - startX) + (y - startY)
                * (y - startY)) / 2);

    }
}
