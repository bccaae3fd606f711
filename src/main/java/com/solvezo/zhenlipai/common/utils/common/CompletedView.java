/*
 * Draws a circular progress indicator: a filled circle, a full background ring around it, a
 * progress arc starting at the top, and the percent text in the centre. Sizes and colours are read
 * from XML attributes once in the constructor, and the paints built from them are reused on every
 * draw. Callers only feed it progress through setProgress, which schedules a redraw. The centre
 * and the arc bounds are recomputed in each onDraw from the current view size.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvezo.zhenlipai.R;

public class CompletedView extends View {
    // 控件的中心点x坐标
    private int mXCenter;
    // 控件的中心点y坐标
    private int mYCenter;
    // 同心圆的半径
    private float mRadius;
    // 圆环的半径（内半径+圆环宽度的一半）
    private float mRingRadius;
    // 外环宽度
    private float mStrokeWidth;

    // 圆环的颜色
    private int mRingColor;
    // 圆环背景的颜色
    private int mRingBgColor;

    // 圆的颜色
    private int mCircleColor;
    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress;

    // 画实心圆的画笔
    private Paint mCirclePaint;
    // 画圆环的画笔
    private Paint mRingPaint;
    // 画圆环背景的画笔
    private Paint mRingPaintBg;
    // 画字体的画笔
    private Paint mTextPaint;
    /**
     * 以中心点的文字宽度和高度
     */
    private float mTxtHeight, mTxtWidth;

    /**
     * Only the XML-inflation constructor exists, so the view has to be created from a layout or
     * given an AttributeSet.
     */
    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);
        // Attributes are read by index into the TasksCompletedView styleable: 1 is the radius, 4
        // the stroke width, 0 the circle colour, 3 the ring colour and 2 the ring background.
        // Reordering that styleable would change which value lands where. Unset dimensions fall
        // back to these pixel defaults.
        mRadius = typedArray.getDimension(1, 60);
        mStrokeWidth = typedArray.getDimension(4, 10);
        mCircleColor = typedArray.getColor(
                0, 0xFFFFFFFF);
        mRingColor = typedArray.getColor(
                3, 0xFFFFFFFF);
        mRingBgColor = typedArray.getColor(2, 0xFFFFFFFF);
        typedArray.recycle();

        // Moves the stroke's centre out by half its width so its inner edge meets the circle. For
        // example, radius 60 and stroke 10 give 65, so the ring spans 60 to 70.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mRingColor);
        // Text size follows the radius, for example 30 for a radius of 60. The text reuses the
        // ring colour.
        mTextPaint.setTextSize(mRadius / 2);
        FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Measured only once, because the text size never changes after construction.
        mTxtHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 获取圆心的x坐标
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        // 画小圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        /**
         * 画圆环的背景
         */
        RectF rectBg = new RectF();
        // A square of side 2*mRingRadius centred on the view, which gives drawArc a circular path.
        rectBg.left = (mXCenter - mRingRadius);
        rectBg.top = (mYCenter - mRingRadius);
        rectBg.right = mRingRadius * 2 + (mXCenter - mRingRadius);
        rectBg.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
        canvas.drawArc(rectBg, 0, 360, false, mRingPaintBg);
        /**
         * 画圆环的进度
         */
        if (mProgress > 0) {
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // The sweep is the fraction of mTotalProgress: 25 gives 90 degrees clockwise from the
            // top (-90). Values are not clamped.
            canvas.drawArc(oval, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint); // 根据进度画圆弧

            String progressStr = mProgress + "%";
            mTxtWidth = mTextPaint.measureText(progressStr, 0, progressStr.length());
            // Centres the text horizontally by half its measured width. A quarter of the text
            // height is added to lower the baseline so the digits sit near the vertical centre.
            canvas.drawText(progressStr, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4,
                    mTextPaint);
        }else {
            // With zero or negative progress no arc is drawn, only the text, such as "0%", over
            // the background ring.
            String progressStr = mProgress + "%";
            mTxtWidth = mTextPaint.measureText(progressStr, 0, progressStr.length());
            canvas.drawText(progressStr, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4,
                    mTextPaint);
        }
    }


    public void setProgress(int progress) {
        this.mProgress = progress;
        // Uses postInvalidate rather than invalidate, so progress can be set from a worker thread
        // such as a download callback.
        postInvalidate();
    }

}
