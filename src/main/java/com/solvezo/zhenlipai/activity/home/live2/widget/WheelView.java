/*
 * Builds a vertical picker whose rows are made anew from the adapter on each change.
 * setViewAdapter, setVisibleItems, setCyclic, setCurrentItem and adapter data notifications all
 * end in rebuild, which clears the children and adds visibleItems rows centred on currentItem.
 * Touches are kept from the children and the parent and fed to a GestureDetector. Drags add up
 * into whole row heights and flings into a step count, and both reach setCurrentItem through
 * moveBy. setCurrentItem wraps or clamps the index, rebuilds the rows and then calls the changing
 * listeners.
 */
package com.solvezo.zhenlipai.activity.home.live2.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.activity.home.live2.wheeladapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows visibleItems rows of its WheelViewAdapter around the current item (the
 * middle row, the others faded). Dragging or flinging up and down moves the current item one row
 * per row height; a cyclic wheel wraps around at both ends. Every change of the current item is
 * reported to the changing listeners.
 */
public class WheelView extends LinearLayout {

    /**
     * Alpha of every row except the middle one, which is drawn at full opacity.
     */
    private static final float FADED_ALPHA = 0.35f;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private GestureDetector gestureDetector;
    /**
     * Vertical drag distance not yet turned into whole rows. It is reset on each finger down so
     * that a new gesture starts from zero.
     */
    private float scrollAccumulator = 0;

    /**
     * Registered with the current adapter so that any data change or invalidation redraws the
     * rows.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollAccumulator = 0;
                // Returning true on down is what makes the detector go on to report scroll and
                // fling for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so dragging the finger
                // up gives positive values and moves to later items. Example: with a row height of
                // 100, drags of 60 and 70 add up to 130, which gives one step forward and leaves
                // 30 toward the next step.
                scrollAccumulator += distanceY;
                int h = itemHeight();
                while (scrollAccumulator >= h) {
                    scrollAccumulator -= h;
                    moveBy(1);
                }
                while (scrollAccumulator <= -h) {
                    scrollAccumulator += h;
                    moveBy(-1);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling steps are the velocity in rows per tenth of a second, truncated toward
                // zero. Example: a row height of 100 and a velocityY of -2500 give 2500 / 1000 =
                // 2.5, so 2 steps forward; below 1000 px/s no step is taken.
                int steps = (int) (-velocityY / (itemHeight() * 10f));
                if (steps != 0) {
                    moveBy(steps);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaching the observer from the old adapter stops that adapter's later changes from
        // rebuilding this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        // At least one row is shown, so zero or negative counts become 1.
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuild();
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are clamped otherwise.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        // With no items or no adapter, the selection is left as it is and no listener is called.
        if (count == 0) {
            return;
        }
        // Example with 5 items: when cyclic, -1 becomes 4 and 7 becomes 2; otherwise they are
        // clamped to 0 and 4. The added count keeps Java's negative remainder in range.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before the listeners run, so a listener already sees the new rows.
            rebuild();
            // Iterating over a copy lets a listener add listeners during the callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void moveBy(int steps) {
        int target = currentItem + steps;
        if (!isCyclic) {
            // Non-cyclic moves stop at the first or last item. With no items the result is 0, and
            // setCurrentItem then does nothing.
            target = Math.max(0, Math.min(itemsCount() - 1, target));
        }
        setCurrentItem(target);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        // getChildCount()/2 is the row that rebuild places at offset 0, for odd and even visible
        // counts alike.
        View middle = getChildAt(getChildCount() / 2);
        if (middle != null && middle.getHeight() > 0) {
            return middle.getHeight();
        }
        // Before layout, or with no rows, a row height of 36dp is assumed so that scroll and fling
        // steps can still be computed.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    private void rebuild() {
        // Every row is removed and made anew with null as convertView, so the adapter is never
        // handed a view to reuse.
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Keeps the selection inside an adapter that has shrunk; this clamp does not call the
        // listeners.
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        // Offsets run from -half to visibleItems - half - 1. Example: 5 rows give -2..2, and 4
        // rows give -2..1, which makes the current item the third of four.
        int half = visibleItems / 2;
        for (int i = -half; i < visibleItems - half; i++) {
            int index = currentItem + i;
            View view;
            if (index >= 0 && index < count) {
                view = viewAdapter.getItem(index, null, this);
            } else if (isCyclic) {
                // Example: on a cyclic wheel, offset -1 from item 0 of 5 shows item 4.
                view = viewAdapter.getItem(((index % count) + count) % count, null, this);
            } else {
                // Past either end, a non-cyclic wheel pads with the adapter's empty item so that
                // the current item stays in the middle row.
                view = viewAdapter.getEmptyItem(null, this);
            }
            if (view == null) {
                view = new View(getContext());
            }
            view.setAlpha(i == 0 ? 1f : FADED_ALPHA);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to this wheel's onTouchEvent, so the row
        // views never receive them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over a drag that started on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
