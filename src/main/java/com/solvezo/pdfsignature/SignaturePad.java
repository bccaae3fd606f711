/*
 * Collects finger strokes into a single Path, renders them through an offscreen bitmap sized to
 * the view, and on save copies a region of that bitmap. onSizeChanged must run with a positive
 * size before anything is drawn or saved, because onDraw and save both skip their work while the
 * buffer bitmap is null. Touch events extend the path, and onDraw clears the buffer and redraws
 * the whole path into it each frame. save crops the buffer to the drawn area and either rotates it
 * or scales it down, depending on the rotateSignature attribute.
 */
package com.solvezo.pdfsignature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: 签名板视图
 */
public class SignaturePad extends View {
    private Paint mPaint;
    private Path mSignPath;
    /**
     * Last accepted touch point. It is the control point of the next Bézier segment and the
     * reference for the 3-pixel movement threshold.
     */
    private float mLastX, mLastY;

    private float mStrokeWidth;
    /**
     * Read from the rotateSignature attribute, defaulting to false. It selects which branch of
     * save runs.
     */
    private boolean mRotateSignatureResult;

    /**
     * Offscreen buffer matching the view size, recreated on every positive size change;
     * mBufferedCanvas draws into it.
     */
    private Bitmap mBufferedBitmap;
    private Canvas mBufferedCanvas;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignaturePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // The default width of 8 applies when the view is built from code without attributes;
        // getDimension returns the XML value converted to pixels.
        mStrokeWidth = 8;
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SignaturePad);
            mStrokeWidth = styledAttributes.getDimension(R.styleable.SignaturePad_strokeWidth, 8);
            mRotateSignatureResult = styledAttributes.getBoolean(R.styleable.SignaturePad_rotateSignature, false);
            styledAttributes.recycle();
        }
        mSignPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w>0 && h>0){
            resetBuffered(w,h);
        }
    }

    /**
     * Drops the old canvas and recycles the old bitmap before allocating the new one. The path
     * keeps its coordinates and is redrawn at the new size on the next onDraw.
     */
    private void resetBuffered(int w, int h){
        mBufferedCanvas = null;
        if(mBufferedBitmap !=null && !mBufferedBitmap.isRecycled()){
            mBufferedBitmap.recycle();
        }
        mBufferedBitmap = null;
        mBufferedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        mBufferedCanvas = new Canvas(mBufferedBitmap);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isEventConsumed = false;

        final int action = event.getAction();
        event.getHistorySize();
        // Down starts a new sub-path without clearing earlier strokes, so several strokes
        // accumulate until clear is called.
        if (action == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            mLastY = event.getY();
            mSignPath.moveTo(mLastX, mLastY);
            isEventConsumed = true;
        }else if (MotionEvent.ACTION_MOVE == action) {
            float x = event.getX();
            float y = event.getY();
            float dx = Math.abs(x - mLastX);
            float dy = Math.abs(y - mLastY);
            // Small moves are skipped without updating the last point, so they add up. From
            // (10,10), a move to (12,11) is dropped, but a later move to (13,11) reaches dx 3 and
            // is added.
            if (dx >= 3 || dy >= 3) {
                // To reduce noise, we use a quadratic Bézier curve, taking the middle point between the last and current point as end point and the last point as control point.
                mSignPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
            }
            invalidate();
            isEventConsumed = true;
        }
        // Any action other than down or move, including up, returns false.
        return isEventConsumed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBufferedBitmap !=null && !mBufferedBitmap.isRecycled()){
            // Clearing and then redrawing the full path each frame keeps the buffer equal to the
            // current path, including after clear. Because one paint draws the whole path, a color
            // change recolors every stroke already drawn.
            mBufferedCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            mBufferedCanvas.drawPath(mSignPath, mPaint);
            canvas.drawBitmap(mBufferedBitmap, 0, 0, null);
        }
    }

    public void setStrokeColor(int color){
        mPaint.setColor(color);
        invalidate();
    }

    public void clear(){
        mSignPath.reset();
        invalidate();
    }

    /**
     * Returns null when no buffer exists, when the non-rotated mode has an empty path, or when
     * bitmap creation throws. The caller receives a new bitmap it may recycle.
     */
    public Bitmap save(){
        Bitmap result = null;
        if(mBufferedBitmap !=null){
            try{
                RectF bounds = new RectF();
                // These bounds come from the path's points, not the painted stroke, so each side
                // is widened below by half the stroke width.
                mSignPath.computeBounds(bounds, false);
                int w = getWidth();
                int h = getHeight();
                if(mRotateSignatureResult){
                    if(bounds.width()>0 && bounds.height()>0){
                        float strokeWidth = mStrokeWidth/2; //描边宽度
                        // Each side grows by half the stroke width only if it still fits in the
                        // view, and is then clamped. With a stroke of 8, a left of 10 becomes 6
                        // but a left of 2 stays 2, and a right of 298 in a 300-wide view stays
                        // 298.
                        if(bounds.left>=strokeWidth){
                            bounds.left -= strokeWidth;
                        }
                        if(bounds.left<0){
                            bounds.left = 0;
                        }
                        if(bounds.top>=strokeWidth){
                            bounds.top -= strokeWidth;
                        }
                        if(bounds.top<0){
                            bounds.top = 0;
                        }
                        if(bounds.right + strokeWidth<=w){
                            bounds.right += strokeWidth;
                        }
                        if(bounds.right>w){
                            bounds.right = w;
                        }
                        if(bounds.bottom + strokeWidth<=h){
                            bounds.bottom += strokeWidth;
                        }
                        if(bounds.bottom>h){
                            bounds.bottom = h;
                        }

                        Matrix matrix = new Matrix();
                        float sw = bounds.width();
                        float sh = bounds.height();
                        // createBitmap applies the matrix and shifts the result to the origin. The
                        // crop therefore comes out turned a quarter turn counterclockwise, with
                        // its width and height swapped.
                        matrix.setRotate(-90, sw/2, sh/2);

                        result = Bitmap.createBitmap(mBufferedBitmap, (int)bounds.left, (int)bounds.top
                                ,(int)sw, (int)sh, matrix, false);
                    }else{
                        // With an empty path, the whole buffer is rotated instead of a crop, so
                        // this mode still returns a bitmap.
                        float sw = mBufferedBitmap.getWidth();
                        float sh = mBufferedBitmap.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.setRotate(-90, sw / 2, sh / 2);

                        result = Bitmap.createBitmap(mBufferedBitmap, 0, 0, (int) sw, (int) sh, matrix, false);
                    }
                }else{
                    if(bounds.width()>0 && bounds.height()>0){
                        float strokeWidth = mStrokeWidth/2; //描边宽度
                        if(bounds.left>=strokeWidth){
                            bounds.left -= strokeWidth;
                        }
                        if(bounds.left<0){
                            bounds.left = 0;
                        }
                        if(bounds.top>=strokeWidth){
                            bounds.top -= strokeWidth;
                        }
                        if(bounds.top<0){
                            bounds.top = 0;
                        }
                        if(bounds.right + strokeWidth<=w){
                            bounds.right += strokeWidth;
                        }
                        if(bounds.right>w){
                            bounds.right = w;
                        }
                        if(bounds.bottom + strokeWidth<=h){
                            bounds.bottom += strokeWidth;
                        }
                        if(bounds.bottom>h){
                            bounds.bottom = h;
                        }

                        Matrix matrix = new Matrix();
                        // Scaling by half with filtering halves the crop; for example, a 200 by
                        // 100 region yields a 100 by 50 bitmap.
                        matrix.setScale(0.5f, 0.5f);
                        result = Bitmap.createBitmap(mBufferedBitmap, (int)bounds.left, (int)bounds.top
                                , (int)bounds.width(), (int)bounds.height(), matrix, true);
                    }
                }
            }catch(Throwable e){
                // Any failure, including a crop outside the buffer or an allocation error, is
                // printed and leaves result null.
                e.printStackTrace();
            }
        }
        return result;
    }

    private static Bitmap rotateBitmap(Bitmap src, RectF bounds, int ori){
        Bitmap result = null;
        try{
            int w = (int)bounds.width();
            int h = (int)bounds.height();
            int rw = w/4;
            int rh = h/4;
            int mw = Math.max(rw, rh);
            result = Bitmap.createBitmap(mw, mw, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, new Rect((int)bounds.left, (int)bounds.top, w, h)
                    , new Rect(0, 0, rw, rh), null);
        }catch(Throwable e){
            e.printStackTrace();
        }
        return result;
    }
}
