/*
 * Lets the finger draw annotations over an optional background bitmap on a SurfaceView. A touch
 * down creates the action chosen by actionType. Each move redraws the background, every finished
 * action and the action in progress, and lifting the finger appends that action to mActions.
 * revoke and restore edit that list and redraw; getDoodleBitmap renders the same layers into a new
 * bitmap.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class DoodleView extends SurfaceView implements SurfaceHolder.Callback {
    private Paint mPaint;
    private SurfaceHolder mSurfaceHolder = null;
    private DoodleAction curAction = null;
    /**
     * The color and size given to actions created from now on. Changing them does not alter
     * finished actions, which keep their own copies.
     */
    private int currentColor = 0xff82ea39;
    private int currentSize = 5;
    /**
     * Finished actions in drawing order; revoke removes the last one.
     */
    private List<DoodleAction> mActions = new ArrayList<>();
    private Bitmap bmp;
    //设置操作类型 默认路径
    private ActionType actionType = ActionType.Path;

    /**
     * Drawn unscaled at the top-left corner beneath the annotations, and skipped when null or
     * recycled.
     */
    private Bitmap editBitmap = null;


    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setFocusable(true);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xff0000ff);
        mPaint.setStrokeWidth(currentSize);
        // STROKE style makes rectangles, circles and ovals draw as outlines; round joins and caps
        // smooth the corners and ends of paths.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws the first frame, so a bitmap passed to setEditBitmap before the surface exists is
        // shown as soon as the surface appears.
        drawEditBitmapAndDoodle();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A cancelled gesture returns without adding the action in progress to mActions.
        if (action == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Canvas canvas;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setCurAction(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                canvas = mSurfaceHolder.lockCanvas();
                // The surface buffer keeps old pixels, so it is cleared and every layer is redrawn
                // on each move.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (editBitmap != null && !editBitmap.isRecycled()) {
                    canvas.drawBitmap(editBitmap, 0, 0, null);
                }

                for (DoodleAction mAction : mActions) {
                    mAction.draw(canvas);
                }
                // The action is moved before it is drawn so the frame shows the current finger
                // position.
                curAction.move(x, y);
                curAction.draw(canvas);
                mSurfaceHolder.unlockCanvasAndPost(canvas);
                break;
            case MotionEvent.ACTION_UP:
                // Committing on up puts the action into later redraws and into revoke's undo
                // order.
                mActions.add(curAction);
                curAction = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming here; other action codes fall
        // through the switch.
        return true;
    }

    private void setCurAction(float x, float y) {
        switch (actionType) {
            case Path:
                curAction = new DoodlePath(x, y, currentColor, currentSize, mPaint);
                break;
            case Line:
                curAction = new DoodleLine(x, y, currentColor, currentSize, mPaint);
                break;
            case Rect:
                curAction = new DoodleRect(x, y, currentColor, currentSize, mPaint);
                break;
            case Circle:
                curAction = new DoodleCircle(x, y, currentColor, currentSize, mPaint);
                break;
            case Oval:
                curAction = new DoodleOval(x, y, currentColor, currentSize, mPaint);
                break;
            default:
                break;
        }
    }

    public void setColor(int color) {
        currentColor = color;
        mPaint.setColor(color);
    }

    public void setSize(int size) {
        currentSize = size;
        mPaint.setStrokeWidth(size);
    }

    /**
     * Renders off-screen at the view's current size, so the view must already be laid out. The
     * action in progress is not included.
     */
    public Bitmap getDoodleBitmap() {
        bmp = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        if (editBitmap != null && !editBitmap.isRecycled()) {
            canvas.drawBitmap(editBitmap, 0, 0, null);
        }

        for (DoodleAction mAction : mActions) {
            mAction.draw(canvas);
        }
        return bmp;
    }

    /**
     * 撤销上一步标注并重绘
     *
     * @return 是否有可撤销的标注
     */
    public boolean revoke() {
        // Undo removes only the newest finished action and redraws at once, which needs the
        // surface to exist.
        if (mActions != null && mActions.size() > 0) {
            mActions.remove(mActions.size() - 1);
            drawEditBitmapAndDoodle();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 清除全部标注并重绘原图
     */
    public void restore() {
        if (mActions != null && mActions.size() > 0) {
            mActions.clear();
            drawEditBitmapAndDoodle();
        }

    }

    /**
     * 绘制原图和标注
     */
    private void drawEditBitmapAndDoodle() {
        Canvas canvas = mSurfaceHolder.lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (editBitmap != null && !editBitmap.isRecycled()) {
            canvas.drawBitmap(editBitmap, 0, 0, null);

        }

        for (DoodleAction mAction : mActions) {
            mAction.draw(canvas);
        }
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Unlike restore, this does not redraw the surface, so old strokes stay visible until the next
     * redraw.
     */
    public void clearActions() {
        if (mActions != null && mActions.size() > 0) {
            mActions.clear();
        }
    }

    /**
     * 释放原图
     */
    public void recycleEditBitmap() {
        // Setting the field to null after recycling makes later redraws show only the annotations.
        if (editBitmap != null && !editBitmap.isRecycled()) {
            editBitmap.recycle();
            editBitmap = null;
        }
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setEditBitmap(Bitmap bitmap) {
        // Does not redraw; the bitmap appears on the next surface creation, move, revoke or
        // restore.
        this.editBitmap = bitmap;
    }
}
