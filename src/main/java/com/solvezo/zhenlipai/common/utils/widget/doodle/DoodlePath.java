/*
 * A freehand stroke built as a chain of quadratic curves that follow the finger.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DoodlePath extends DoodleAction {

    private Path path = new Path();
    private float currentX = 0, currentY = 0;

    private Paint mPaint;

    DoodlePath(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        path.moveTo(x,y);
        currentX = x;
        currentY = y;
        this.mPaint = paint;
    }

    public void draw(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        canvas.drawPath(path, mPaint);
    }

    public void move(float x, float y) {
        float dx = Math.abs(x - currentX);
        float dy = Math.abs(y - currentY);
        // Moves under 3 px on both axes are ignored. Each accepted move curves through the
        // previous point to the midpoint: from (10,10), a move to (20,10) adds quadTo(10,10,15,10)
        // and makes (20,10) current.
        if (dx >= 3 || dy >= 3) {
            path.quadTo(currentX, currentY, (x + currentX)/2, (y + currentY)/2);
            currentX = x;
            currentY = y;
        }
    }
}
