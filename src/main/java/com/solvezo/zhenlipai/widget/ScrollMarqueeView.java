/*
 * Draws one line of text that scrolls left in an endless loop, driven by Choreographer frame
 * callbacks. Scrolling begins only when startScroll posts the callback; each frame it may wait out
 * a start delay, then shifts the shared offset by the speed, wraps it after one text-plus-gap
 * width and invalidates. onDraw paints the text twice, the second copy trailing by that width, so
 * it fills in as the first leaves. stopScroll, also run on detach, clears the running flag and
 * removes the callback.
 */
package com.solvezo.zhenlipai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import androidx.annotation.ColorInt;

import com.solvezo.corelib.R;

public class ScrollMarqueeView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    /**
     * Speed is per frame, so the visible pace follows the display refresh rate; at 60 frames per
     * second the default moves 90 px per second.
     */
    private float mSpeed = 1.5f;   // px per frame
    /**
     * Stays between 0 and minus (text width + gap); it is not reset by startScroll, so a restart
     * resumes from where scrolling stopped.
     */
    private float mOffsetX = 0f;
    private float mTextWidth = 0;
    private float mGapPx = 0f;
    private boolean mRunning = true;

    private long mStartDelayMs = 0L;
    private boolean mWaitingStartDelay = false;
    /**
     * Uptime in milliseconds when startScroll began the delay; each frame compares its time
     * against this.
     */
    private long mScrollStartMs = 0L;

    private final Choreographer mChoreographer = Choreographer.getInstance();
    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mRunning) return;

            long frameTimeMs = frameTimeNanos / 1_000_000L;
            if (mWaitingStartDelay) {
                // Until the delay has passed the callback only re-posts itself, leaving the offset
                // unchanged; a 2000 ms delay holds the text still for about two seconds.
                if (frameTimeMs - mScrollStartMs < mStartDelayMs) {
                    mChoreographer.postFrameCallback(this);
                    return;
                } else {
                    mWaitingStartDelay = false;
                }
            }

            mOffsetX -= mSpeed;
            float totalWidth = mTextWidth + mGapPx;
            // With text 200 px and gap 40 px the offset wraps once below -240, when the second
            // copy sits where the first began, so the reset shifts the text by less than one speed
            // step.
            if (mOffsetX < -totalWidth) {
                mOffsetX = 0;
            }
            invalidate();
            mChoreographer.postFrameCallback(this);
        }
    };

    public ScrollMarqueeView(Context context) {
        super(context);
        init(null);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 默认字体大小16dp，颜色黑色
        mTextPaint.setTextSize(dp2px(16));
        mTextPaint.setColor(Color.BLACK);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollMarqueeView);
            String text = ta.getString(R.styleable.ScrollMarqueeView_marqueeText);
            if (text != null) mText = text;
            float textSize = ta.getDimension(R.styleable.ScrollMarqueeView_marqueeTextSize, -1);
            // A missing size attribute reads as -1, keeping the 16dp default.
            if (textSize > 0) mTextPaint.setTextSize(textSize);
            int color = ta.getColor(R.styleable.ScrollMarqueeView_marqueeTextColor, Color.WHITE);
            // White is also the fallback value, so an attribute set to white cannot be told apart
            // and the paint stays black.
            if (color != Color.WHITE) mTextPaint.setColor(color);
            mSpeed = ta.getFloat(R.styleable.ScrollMarqueeView_marqueeSpeed, 1.5f);
            mGapPx = ta.getDimension(R.styleable.ScrollMarqueeView_marqueeGap, 0);
            mStartDelayMs = ta.getInt(R.styleable.ScrollMarqueeView_marqueeStartDelay, 0);
            ta.recycle();
        }

        // Must run after the text and size are final, since measuring, drawing and the wrap point
        // all use the width.
        calculateTextWidth();

    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void calculateTextWidth() {
        mTextWidth = mTextPaint.measureText(mText);
    }

    public void setText(String text) {
        mText = text;
        calculateTextWidth();
        requestLayout();
        invalidate();
    }

    // 颜色
    public void setTextColor(@ColorInt int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    // 字号（单位sp）
    public void setTextSizeSp(float sp) {
        // Converted with the display density only, the same factor dp2px applies to dp values.
        mTextPaint.setTextSize(dp2px(sp));
        calculateTextWidth();
        requestLayout();
        invalidate();
    }

    // 空隙（单位dp）
    public void setGapWidth(float dp) {
        // Only invalidates, because the gap changes drawing and the wrap point but not the
        // measured width.
        mGapPx = dp2px(dp);
        invalidate();
    }

    // 启动动画
    public void startScroll() {
        mRunning = true;
        // A delay of zero or less skips the waiting phase entirely.
        if (mStartDelayMs > 0) {
            mWaitingStartDelay = true;
            mScrollStartMs = SystemClock.uptimeMillis();
        }
        // Removing first keeps repeated startScroll calls from posting the callback twice, which
        // would double the speed.
        mChoreographer.removeFrameCallback(mFrameCallback);
        mChoreographer.postFrameCallback(mFrameCallback);
    }

    // 停止动画
    public void stopScroll() {
        mRunning = false;
        mChoreographer.removeFrameCallback(mFrameCallback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();

        //动态测量高度，根据Paint的字体
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Height is the font's top-to-bottom span plus vertical padding.
        int preferredHeight = (int) (fontMetrics.bottom - fontMetrics.top + paddingTop + paddingBottom);

        int desiredWidth = (int) mTextWidth + paddingLeft + paddingRight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;
        int finalHeight;

        //宽度处理
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = width;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = width;
        } else {
            finalWidth = desiredWidth;
        }

        //高度处理
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = height;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(preferredHeight, height);

        } else {
            finalHeight = preferredHeight;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for empty text or before layout gives the view a width.
        if (mText.isEmpty() || getWidth() == 0 || mTextWidth <= 0) return;
        int paddingLeft = getPaddingLeft(), paddingTop = getPaddingTop(),
                paddingBottom = getPaddingBottom();

        // ascent is negative, so subtracting half of (descent + ascent) from the content centre
        // puts the glyphs' middle on that centre.
        float baselineY = paddingTop + (getHeight() - paddingTop - paddingBottom) / 2f
                - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;

        // Offset -50, left padding 10, text 200 and gap 40 give x1 = -40 and x2 = 200.
        float x1 = mOffsetX + paddingLeft;
        float x2 = x1 + mTextWidth + mGapPx;

        //画两遍文字，保证头尾衔接
        canvas.drawText(mText, x1, baselineY, mTextPaint);
        canvas.drawText(mText, x2, baselineY, mTextPaint);
    }

    //动态属性上设置速度等
    public void setSpeed(float speed) {
        // Read by the next frame, so no restart is needed.
        mSpeed = speed;
    }

    public void setStartDelay(long delayMs) {
        // Only startScroll reads this, so a new delay applies from the next startScroll call.
        mStartDelayMs = delayMs;
    }


}
