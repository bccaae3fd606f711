/*
 * Base for one annotation that holds its own color and stroke width; subclasses draw themselves
 * and update from finger moves.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;

public abstract class DoodleAction {
    public int color;
    public int size;

    public DoodleAction(int color, int size) {
        this.color = color;
        this.size = size;
    }

    public abstract void draw(Canvas canvas);

    public abstract void move(float x, float y);
}
