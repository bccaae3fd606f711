/*
 * Custom view that draws a horizontal progress bar as two rounded rectangles: a full-size
 * background and a content bar whose width is progress divided by max times the view width.
 * Colors, max, initial progress and inset padding come from XML attributes, and setProgress()
 * stores the value and invalidates to trigger a redraw.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solvezo.zhenlipai.R;

public class MyProgressBar extends View {

    private Paint mBackPaint = null;
    private Paint mContentPaint = null;
    private int back_color;
    private int content_color;
    //最大刻度
    private int max = 100;
    //当前刻度
    private int progress = 0;
    private int NORMAL_TYPE = 0x1;
    private int ALERT_TYPE = 0x2;

    private float mPadding = 1;

    private int mStartColor;
    private int mEndColor;


    private Shader mShader;


    public MyProgressBar(Context context, AttributeSet atrrs) {
        super(context, atrrs);
        TypedArray typedArray = context.obtainStyledAttributes(atrrs, R.styleable.MyProgressBar);
        max = typedArray.getInteger(R.styleable.MyProgressBar_progress_max, 100);//默认100
        progress = typedArray.getInteger(R.styleable.MyProgressBar_progress_progerss, 0);//默认0
        back_color = typedArray.getColor(R.styleable.MyProgressBar_progress_background_color, 0);//无色
        content_color = typedArray.getColor(R.styleable.MyProgressBar_progress_content_color, 0);//无色
        mPadding = typedArray.getDimension(R.styleable.MyProgressBar_progress_padding, 0);//默认无边距
        mStartColor = typedArray.getColor(R.styleable.MyProgressBar_progress_start_background_color, 0);//无色
        mEndColor = typedArray.getColor(R.styleable.MyProgressBar_progress_end_background_color, 0);//无色
        typedArray.recycle();

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setColor(back_color);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setStrokeWidth(mPadding);

        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentPaint.setStyle(Paint.Style.FILL);
        mContentPaint.setColor(content_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both values are cast to double first so the ratio is fractional; integer division would
        // give 0 for any progress below max.
        drawProgressBar(canvas, new Point(0, 0), new Point(this.getWidth(), this.getHeight()), (double) progress / (double) max);
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private void drawProgressBar(Canvas canvas, Point leftCorner, Point rightCorner, double propr) {
        canvas.save();
        // A color attribute of 0 counts as unset; only when both gradient colors are nonzero does
        // the content paint get a gradient from the top-left to the bottom-right corner, which
        // takes over from content_color.
        if (mStartColor != 0 && mEndColor != 0) {
            mShader = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
            mContentPaint.setShader(mShader);
        }

//        矩形区域
        RectF rf1 = new RectF(leftCorner.x, leftCorner.y, rightCorner.x, rightCorner.y);
        // Corner radius is half the height with integer division, e.g. height 21 gives 10, so the
        // background ends are rounded to semicircles.
        int rad=this.getHeight()/2;
        canvas.drawRoundRect(rf1, rad, rad, mBackPaint);

        // Example: width 200, progress 30 and max 100 give width 60; with padding 2 the content
        // rect is (2, 2, 58, height minus 2), drawn with corner radii rad and rad/2.
        int width = (int) (rightCorner.x * propr);
        RectF rf2 = new RectF(leftCorner.x + mPadding, leftCorner.y + mPadding, width - mPadding, rightCorner.y - mPadding);
        canvas.drawRoundRect(rf2, rad, rad/2, mContentPaint);
        Log.e("haha","rad::"+rad);
        canvas.restore();
    }

}
