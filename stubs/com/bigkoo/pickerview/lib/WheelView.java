// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only what this app calls. A
// wheel that shows the adapter's items, scrolls and flings with a finger, settles on one item and
// reports it through OnItemSelectedListener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private String label;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    /** Scroll distance in pixels; item i is centred at i * itemHeight. */
    private float offset;
    private int selected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offset = clampOffset(offset + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight());
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(Math.min(selected, Math.max(0, count() - 1)));
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        selected = Math.max(0, Math.min(currentItem, Math.max(0, count() - 1)));
        offset = selected * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** In sp. */
    public void setTextSize(float size) {
        if (size > 0) textSize = size * getResources().getDisplayMetrics().scaledDensity;
        setCurrentItem(selected);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) lineSpacingMultiplier = multiplier;
        setCurrentItem(selected);
        requestLayout();
    }

    private int count() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private float clampOffset(float value) {
        if (cyclic || count() == 0) return value;
        return Math.max(0, Math.min(value, (count() - 1) * itemHeight()));
    }

    private int indexAt(int raw) {
        int n = count();
        if (n == 0) return -1;
        if (cyclic) return ((raw % n) + n) % n;
        return raw >= 0 && raw < n ? raw : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void settle() {
        if (count() == 0) return;
        int raw = Math.round(offset / itemHeight());
        int index = indexAt(raw);
        if (index < 0) index = raw < 0 ? 0 : count() - 1;
        boolean changed = index != selected;
        setCurrentItem(index);
        if (onItemSelectedListener != null && changed) onItemSelectedListener.onItemSelected(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        int first = (int) Math.floor((offset - centerY) / h) - 1;
        int last = (int) Math.ceil((offset + centerY) / h) + 1;
        for (int raw = first; raw <= last; raw++) {
            int index = indexAt(raw);
            if (index < 0) continue;
            float y = centerY + raw * h - offset;
            boolean center = Math.abs(y - centerY) < h / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            Object item = adapter.getItem(index);
            String text = item == null ? "" : String.valueOf(item);
            // Only the centred item gets the label in this stub, whereas Android-PickerView with
            // isCenterLabel(false) appends the label to every item.
            if (center && label != null) text = text + label;
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }
}
