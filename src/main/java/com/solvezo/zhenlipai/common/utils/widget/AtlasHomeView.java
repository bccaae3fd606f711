/*
 * Shows an image through a matrix that fits and centers it in the view, and overlays each list
 * item with a pin bitmap, a text label on a background bitmap near the left or right edge, and a
 * line joining the pin to its label. setAtlasTypeList copies the items and resets all state. On
 * the next global layout that finds a drawable, each pin is mapped from the cached file's pixel
 * size to the drawable's size, then through the same translate and scale given to the matrix, and
 * buildMarkPosition then places the labels and sets isMeasure. Drawing and tap hit-testing wait
 * for that flag, and a confirmed single tap on a label's padded box reports the item and its index
 * to the listener.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasType;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasTypePosition;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.List;

public class AtlasHomeView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {
    /**
     * True once buildMarkPosition has placed every label for the current list; setAtlasTypeList
     * clears it.
     */
    private boolean isMeasure;
    /**
     * Screen density, used to turn dp margins, the text size and the line offsets into pixels.
     */
    private float mDensity;

    private Bitmap markBitmap;
    private Bitmap textExchangeBm;
    private Bitmap textNoExchangeBm;

    private int markWidth;//图钉的宽度
    private int markHeight;//图钉的高度

    /**
     * Entries are shifted in place by the two transform methods and given label positions by
     * buildMarkPosition; indexes into this list are what the click callback and changeByExchange
     * use.
     */
    private List<AtlasType> atlasTypeList = new ArrayList<AtlasType>();
    private Paint linePaint;
    private Paint textPaint;
    private OnClickAtlasType mOnClickAtlasType;

    /**
     * Horizontal gap of 15dp between the view edge and each label.
     */
    private float difWidth;
    /**
     * Built once for each list: a centering translate, then the fit scale about the view center;
     * setAtlasTypeList resets it.
     */
    private Matrix mScaleMatrix;
    /**
     * 是否只是在一开始进行初始化
     */
    private boolean mOnce;
    /**
     * 初始化默认缩放值
     */
    private float mInitScale;
    private GestureDetector mGestureDetector;
    private Paint mPaint;

    public AtlasHomeView(Context context) {
        this(context, null);
    }

    public AtlasHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtlasHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensity = metrics.density;
        markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.atlas_mark_icon);
        textExchangeBm = BitmapFactory.decodeResource(getResources(), R.drawable.atlas_text_exchange_bg);
        textNoExchangeBm = BitmapFactory.decodeResource(getResources(), R.drawable.atlas_text_noexchange_bg);
        markWidth = markBitmap.getWidth();
        markHeight = markBitmap.getHeight();
        mPaint = new Paint();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        textPaint = new Paint();
        textPaint.setTextSize(15 * mDensity);
        difWidth = 15 * mDensity;

        mScaleMatrix = new Matrix();
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        //进行事件的设置
        setOnTouchListener(this);
        //初始化手势识别监听器
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //进行判断选择文字
                if (!isMeasure) {
                    // Taps are ignored until the labels have been laid out for the current list.
                    return false;
                }
                float x = e.getX();
                float y = e.getY();
                for (int i = 0; i < atlasTypeList.size(); i++) {
                    AtlasType atlasType = atlasTypeList.get(i);
                    float textX = atlasType.getTextPoint().x;
                    float textY = atlasType.getTextPoint().y;
                    // The hit box is the label rect widened by 5dp on each side, reaching from 5dp
                    // above the text top to 8dp below the baseline; with density 2, a text point
                    // of (30,100) and a 60×20 rect, it matches x in (20,100] and y in [70,116).
                    if (x <= textX + atlasType.getTextRectF().width() + 5 * mDensity && x > textX - 5 * mDensity &&
                            y >= textY - atlasType.getTextRectF().height() - 5 * mDensity && y < textY + 8 * mDensity) {
                        // Items are tested in list order and the first match wins; with no
                        // listener the loop goes on and the tap ends up unconsumed.
                        if (mOnClickAtlasType != null) {
                            mOnClickAtlasType.onClick(atlasType, i);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until layout is done, only the image itself is drawn.
        if (isMeasure) {
            for (AtlasType type : atlasTypeList) {
                drawMarkText(canvas, type);
            }
        }

    }


    private void drawMarkText(Canvas canvas, AtlasType atlasType) {
        // The line runs from the pin center to otherLinePoint and is drawn last, so it sits above
        // the background and the text.
        Path path = new Path();
        path.moveTo(atlasType.getMediTypeX(), atlasType.getMediTypeY());
        path.lineTo(atlasType.getOtherLinePoint().x, atlasType.getOtherLinePoint().y);
        // Subtracting half the bitmap size centers the pin on its point.
        canvas.drawBitmap(markBitmap, atlasType.getMediTypeX() - markWidth / 2.0f,
                atlasType.getMediTypeY() - markHeight / 2.0f, mPaint);
        Rect src = new Rect();
        src.set(0, 0, textExchangeBm.getWidth(), textExchangeBm.getHeight());
        RectF textRectF = new RectF();
        RectF rectF = atlasType.getTextRectF();
        // The background box grows the text bounds by 5dp left and top, 7dp right and 8dp bottom,
        // and the whole bitmap is stretched into it.
        textRectF.set(rectF.left - 5 * mDensity, rectF.top - 5 * mDensity,
                rectF.right + 7 * mDensity, rectF.bottom + 8 * mDensity);
        //获得类型的状态
        if (atlasType.getIsdownload() == 1) {
            linePaint.setColor(-5076912);
            textPaint.setColor(-5076912);
            canvas.drawBitmap(textExchangeBm, src, textRectF, mPaint);
        } else {
            linePaint.setColor(-9930623);
            textPaint.setColor(-9930623);
            canvas.drawBitmap(textNoExchangeBm, src, textRectF, mPaint);
        }
        canvas.drawText(atlasType.getMediTypeName(), atlasType.getTextPoint().x,
                atlasType.getTextPoint().y, textPaint);
        canvas.drawPath(path, linePaint);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册监听
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //移除事件
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 首张图片加载的时候调用
     */
    @Override
    public void onGlobalLayout() {
        // Global layout fires repeatedly, and pin offsets accumulate, so they must be transformed
        // only once for each list set. With no drawable it returns before setting mOnce and
        // retries on the next layout.
        if (!mOnce) {
            //获得控件的大小
            int width = getWidth();
            int height = getHeight();
            //获得图片
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            //设置照片到中心
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            // Pins are first mapped from the cached file's pixel space into the drawable's
            // intrinsic space, before the view transforms below.
            tranByOptions(dw, dh);
            //定义图片的缩放值
            float scale = 1.0f;
            // If only one side is too big, that side is fitted; if both are too big or both too
            // small, the smaller ratio is used, so the whole image fits. With a 2000×1000 drawable
            // in a 1000×800 view, the scale is min(0.5, 0.8) = 0.5. A side exactly equal to the
            // view's leaves the scale at 1.
            if (dh > height && dw < width) {
                scale = (float) height * 1.0f / dh;
            } else if (dw > width && dh < height) {
                scale = (float) width * 1.0f / dw;
            }

            if (dw > width && dh > height) {
                scale = Math.min((float) width * 1.0f / dw, (float) height * 1.0f / dh);
            } else if (dw < width && dh < height) {
                scale = Math.min((float) width * 1.0f / dw, (float) height * 1.0f / dh);
            }
            mInitScale = scale;
            //开始进行中心的平移
            int dx = getWidth() / 2 - dw / 2;
            int dy = getHeight() / 2 - dh / 2;
            mScaleMatrix.postTranslate(dx, dy);

            // Pins get the same translate, and then the same scale about the same pivot, as the
            // matrix, so they stay on the same image pixels.
            changeMarkPositionWhenTranslate(dx, dy);
            //进行缩放
            mScaleMatrix.postScale(mInitScale, mInitScale, width / 2, height / 2);
            changeMarkPositionWhenScale(mInitScale, mInitScale, width / 2, height / 2);

            //计算文字的位置
            buildMarkPosition(width, height);
            setImageMatrix(mScaleMatrix);
            setVisibility(View.VISIBLE);
            mOnce = true;
        }
    }

    /**
     * 通过设置options的方式来判断
     */
    private void tranByOptions(int dw, int dh) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the cached file's dimensions are read; its pixels are not decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileSDcard.pathInner(getContext(), "ZhenLiPai/atlas/cache", "atlasmain.png"),
                options);
        int tw = options.outWidth;
        int th = options.outHeight;
        // Pins are centered from file size into drawable size, then scaled about the drawable
        // center. For a 1000×500 file and a 2000×1000 drawable: a pin at (0,0) moves to (500,250),
        // then by (500-1000)·1 and (250-500)·1, ending back at (0,0).
        int dx = dw / 2 - tw / 2;
        int dy = dh / 2 - th / 2;
        changeMarkPositionWhenTranslate(dx, dy);
        changeMarkPositionWhenScale(dw * 1.0f / tw, dh * 1.0f / th, dw / 2, dh / 2);
    }

    /**
     * 创建出标注位置
     *
     * @param width
     * @param height
     */
    private void buildMarkPosition(int width, int height) {
        //计算viewgroup的方向都有多少个
        int leftNum = 0;
        int rightNum = 0;
        for (AtlasType type : atlasTypeList) {
            // The side is chosen by MediTypeMsgX against half the view width, and num is the
            // item's 1-based rank on that side in list order.
            if (type.getMediTypeMsgX() <= width / 2.0f) {
                leftNum += 1;
                type.setAtlasTypePosition(AtlasTypePosition.LEFT);
                type.setNum(leftNum);
            } else {
                rightNum += 1;
                type.setAtlasTypePosition(AtlasTypePosition.RIGHT);
                type.setNum(rightNum);
            }
        }
        //计算文本之间的间隔
        int leftPadding;
        int rightPadding;
        if (leftNum != 0) {
            // Each side splits the full view height evenly among its labels; an empty side gets 0.
            leftPadding = height / leftNum;
        } else {
            leftPadding = 0;
        }

        if (rightNum != 0) {
            rightPadding = height / rightNum;
        } else {
            rightPadding = 0;
        }
        //计算出激活的padding中的最小值，并to字体大小
        int textPadding;
        // The smaller nonzero row height limits the text size. With height 800, 5 left and 20
        // right, the paddings are 160 and 40; a 45px text size is then cut to 32px.
        if (leftPadding == 0) {
            textPadding = rightPadding;
        } else if (rightPadding == 0) {
            textPadding = leftPadding;
        } else {
            textPadding = Math.min(leftPadding, rightPadding);
        }
        if (textPadding > 0 && textPadding < textPaint.getTextSize() + 8) {
            textPaint.setTextSize(textPadding - 8);
        }
        //每一个设置好自己的位置
        for (AtlasType type : atlasTypeList) {
            //第一次将所有的全部进行计算
            int size = getWidth();
            Rect textRect = new Rect();
            textPaint.getTextBounds(type.getMediTypeName(), 0, type.getMediTypeName().length(), textRect);
            PointF pointF = new PointF();
            PointF otherPoint = new PointF();
            float pointY;
            if (type.getAtlasTypePosition() == AtlasTypePosition.LEFT) {
                // pointY is the label baseline: the middle of row num plus half the text height.
                // With padding 40, num 3 and text height 20, it is 120 - 20 + 10 = 110.
                pointY = type.getNum() * leftPadding - leftPadding / 2.0f + textRect.height() / 2.0f;
            } else {
                pointY = type.getNum() * rightPadding - rightPadding / 2.0f + textRect.height() / 2.0f;
            }
            //判定四种情况(这种包含有offset的情况)
            if (type.getMediTypeMsgX() < type.getMediTypeX() && pointY <= type.getMediTypeY()) {
                //左上
                pointF.set(difWidth, pointY);
                otherPoint.set(pointF.x + textRect.width(), pointF.y + 8 * mDensity);
            } else if (type.getMediTypeMsgX() > type.getMediTypeX() && pointY <= type.getMediTypeY()) {
                //右上
                pointF.set(size - textRect.width() - difWidth, pointY);
                otherPoint.set(pointF.x, pointF.y + 8 * mDensity);
            } else if (type.getMediTypeMsgX() < type.getMediTypeX() && pointY > type.getMediTypeY()) {
                //左下
                pointF.set(difWidth, pointY);
                otherPoint.set(pointF.x + textRect.width(), pointF.y - textRect.height() - 5 * mDensity);
            } else if (type.getMediTypeMsgX() > type.getMediTypeX() && pointY > type.getMediTypeY()) {
                //右下
                pointF.set(size - textRect.width() - difWidth, pointY);
                otherPoint.set(pointF.x, pointF.y - textRect.height() - 5 * mDensity);
            }
            type.setTextPoint(pointF);
            RectF textRectF = new RectF();
            // The rect spans from the text top to the baseline; drawing and tap hit-testing both
            // read it.
            textRectF.set(pointF.x, pointF.y - textRect.height(), pointF.x + textRect.width(), pointF.y);
            type.setTextRectF(textRectF);
            type.setOtherLinePoint(otherPoint);
        }
        isMeasure = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //进行手势判断
        mGestureDetector.onTouchEvent(event);
        // Consuming every event gives the detector the whole stream, including the DOWN it needs
        // to confirm a single tap.
        return true;
    }

    /**
     * 当位移变换的时候，图钉的位置也要变换
     *
     * @param dx
     * @param dy
     */
    private void changeMarkPositionWhenTranslate(float dx, float dy) {
        for (int i = 0; i < atlasTypeList.size(); i++) {
            atlasTypeList.get(i).offset(dx, dy);
        }
    }
    //图钉的位置改变(破坏了圆心的move，需要重新进行修正)

    private void changeMarkPositionWhenScale(float dx, float dy, float centerX, float centerY) {
        for (int i = 0; i < atlasTypeList.size(); i++) {
            AtlasType type = atlasTypeList.get(i);
            float mediTypeX = type.getMediTypeX();
            float mediTypeY = type.getMediTypeY();
            // Scaling a point p about center c by factor s moves it by (p - c)(s - 1); for example
            // p = 600, c = 500 and s = 0.5 gives -50, so the point lands at 550.
            atlasTypeList.get(i).offset((mediTypeX - centerX) * (dx - 1) * 1.0f, (mediTypeY - centerY) * (dy - 1) * 1.0f);
        }
    }

    //当数据列表发生改变，在此之前，判断下载状态
    public void setAtlasTypeList(List<AtlasType> atlasTypeList) {
        // Resetting the flags and the matrix makes the next global layout redo the whole mapping
        // on the fresh copies, and requestLayout starts that pass; any item whose clone throws is
        // left out.
        this.atlasTypeList.clear();
        isMeasure = false;
        mOnce = false;
        mScaleMatrix.reset();
        for (AtlasType type : atlasTypeList) {
            try {
                AtlasType type0 = (AtlasType) type.clone();
                this.atlasTypeList.add(type0);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        requestLayout();
    }

    //下载完成后，刷新界面
    public void changeByExchange(int position) {
        //发生改变的数据
        atlasTypeList.get(position).setIsdownload(1);
        //重绘
        invalidate();
    }

    //点击事件回调
    public interface OnClickAtlasType {
        /**
         * position is the index in the view's copied list.
         */
        void onClick(AtlasType type, int position);
    }

    public void setOnClickAtlasType(OnClickAtlasType onClickAtlasType) {
        this.mOnClickAtlasType = onClickAtlasType;
    }
}
