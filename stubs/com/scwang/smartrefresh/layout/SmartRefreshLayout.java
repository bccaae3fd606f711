// Stand-in for SmartRefreshLayout 1.x: only what this app calls. Pulling the content down past
// the header's height calls the refresh listener, pulling it up past the footer's height calls
// the load-more listener; the header or footer stays open until closeHeaderOrFooter.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean noMoreData;
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        // Only a missing header gets a default here, always a ClassicsHeader; the library builds
        // its default from its global header creator instead.
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header.getView().getParent() == this) removeView(header.getView());
        header = newHeader;
        if (header != null) addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null && footer != newFooter && footer.getView().getParent() == this) removeView(footer.getView());
        footer = newFooter;
        if (footer != null && footer.getView().getParent() != this) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh or load: the header or footer slides away. */
    public RefreshLayout closeHeaderOrFooter() {
        // The state jumps straight to None; the library first passes through its refresh-finish or
        // load-finish state and calls the header's or footer's finish callback.
        setState(RefreshState.None);
        animateTo(0);
        return this;
    }

    /** true: load-more is finished for good and the footer says there is no more data. */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return closeHeaderOrFooter();
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (header != null && newState != RefreshState.PullUpToLoad && newState != RefreshState.ReleaseToLoad
                && newState != RefreshState.Loading) {
            header.onStateChanged(newState);
        }
        if (footer != null && newState != RefreshState.PullDownToRefresh && newState != RefreshState.ReleaseToRefresh
                && newState != RefreshState.Refreshing) {
            footer.onStateChanged(newState);
        }
    }

    private int headerHeight() {
        return header != null ? header.getView().getMeasuredHeight() : 0;
    }

    private int footerHeight() {
        return footer != null ? footer.getView().getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop() + spinner;
        if (content != null) {
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View h = header.getView();
            h.layout(0, top - h.getMeasuredHeight(), h.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View f = footer.getView();
            int bottom = b - t - getPaddingBottom() + spinner;
            f.layout(0, bottom, f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        }
    }

    /**
     * Drags are caught only by intercepting touches; unlike the library, this stub does not take
     * part in nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && footer != null && onLoadMoreListener != null && !noMoreData
                        && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - downY) / 2);
                if (offset > 0) {
                    // The pull is capped at three header heights with a flat halving of the
                    // finger's distance; the library's default cap is 2.5 times and it damps the
                    // pull more as it nears it.
                    setSpinner(Math.min(offset, headerHeight() * 3));
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setSpinner(Math.max(offset, -footerHeight() * 3));
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.Refreshing);
                    animateTo(headerHeight());
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else if (state == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.Loading);
                    animateTo(-footerHeight());
                    if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
                } else {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setSpinner(int value) {
        spinner = value;
        requestLayout();
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setSpinner((int) a.getAnimatedValue()));
        animator.start();
    }
}
