/*
 * Extends ListView with pull-up loading: dispatchTouchEvent records the finger's raw Y at down and
 * on each move, and isCanLoading combines that drag with whether the last item is visible, the
 * loading flag and the canload switch. When a finger release or a scroll change finds all
 * conditions met, loadData marks the list as loading, which shows the footer, and calls the
 * listener. The caller must enable loading with setLoadAbale(true) and, once its data has arrived,
 * call setLoading(false), which hides the footer and clears the recorded drag. showNoMore swaps
 * the footer for a no-more view, but only after canload has been set back to false.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solvezo.library.R;

/**
 * description：智能的加载更多的ListView，支持显示没有更多按钮的样式
 */

public class SmartListView extends ListView {


    /**
     * Callback told when more data should be loaded; if it is null, a load only toggles the
     * footer.
     */
    private OnListViewLoadLinstener onListViewLoadLinstener;
    private View loadMoreView ;
    private FrameLayout footerLayoutHolder;
    private View noMoreView ;
    /**
     * True from loadData until the caller calls setLoading(false); while it is set, no further
     * load starts.
     */
    private boolean isLoading = false;
    /**
     * Changed only by setLoadAbale; while false, no load is triggered and setLoading leaves the
     * footer's visibility alone.
     */
    private boolean canload = false;
    /**
     * Minimum upward finger travel, in pixels, that counts as a pull-up; the system value is
     * already scaled for screen density.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y of the last ACTION_DOWN; mLastY holds the latest raw Y of the same gesture, and
     * their difference is the drag distance.
     */
    private int mYDown;
    private int mLastY;
    private Context context;

    public SmartListView(Context context) {
        this(context, null);
    }

    public SmartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so list scrolling during the gesture does not
                // shift the measured drag.
                mYDown = (int) ev.getRawY();
                mLastY = mYDown;
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            // The check runs again on release, so a pull that ends at the bottom still loads even
            // if no further scroll change arrives.
            case MotionEvent.ACTION_UP:
                if (isCanLoading()) {
                    loadData();
                }
                break;

            default:
                break;
        }
        // The event always reaches ListView afterwards, so normal scrolling and item clicks keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触发加载更多，并通知监听器
     */
    private void loadData() {
        // Both touch-up and scroll changes call this, and the flag makes sure the listener fires
        // once per load cycle.
        if (!isLoading) {
            setLoading(true);
            if (onListViewLoadLinstener != null) {
                onListViewLoadLinstener.onListViewLoad();
            }

        }
    }

    public void setLoading(boolean isLoadingN) {
        isLoading = isLoadingN;
        if (canload) {
            if (loadMoreView != null) {
                if (isLoadingN) {
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.GONE);
                    // Zeroing both positions makes the drag distance zero, so the same gesture
                    // cannot start another load right after this one.
                    mYDown = 0;
                    mLastY = 0;
                }
            }
        }
    }

    /**
     * 添加值脚部
     */
    public void addFootView() {
           // The footer view is inflated without a parent and wrapped in a full-width FrameLayout.
           // The holder is what gets registered, so showNoMore can remove it through
           // footerLayoutHolder.
           loadMoreView= LayoutInflater.from(context).inflate(R.layout.load_more,null,false);
            footerLayoutHolder = new FrameLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerLayoutHolder.addView(loadMoreView, 0, layoutParams);
            this.addFooterView(footerLayoutHolder);
    }

    /**
     * Enabling adds the footer and hides it until a load starts. Disabling only clears the flag
     * and leaves any footer already added in place.
     */
    @Deprecated
    public void setLoadAbale(boolean canloadn) {
        canload = canloadn;
        if (canload) {
            addFootView();
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有更多
     */
    public void showNoMore() {
        // While canload is still true nothing changes, so loading has to be switched off first.
        if (!canload) {
            removeFooterView(footerLayoutHolder);
            noMoreView= LayoutInflater.from(context).inflate(R.layout.no_more_load,null,false);
            addFooterView(noMoreView);
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isCanLoading()) {
            loadData();
        }
    }

    private boolean isCanLoading() {
        // Example: with 20 items, a load can start only when position 19 is the last visible one,
        // no load is running, the finger has moved up by at least the slop, and canload is true.
        if (getLastVisiblePosition() == getCount() - 1 && !isLoading && isPullUp() && canload) {
            return true;
        }
        return false;
    }

    private boolean isPullUp() {
        // The result is positive when the finger moves up. For example, going down at Y 800 and
        // moving to 760 gives 40, which counts as a pull-up when the slop is 24.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * description：上拉加载更多的回调
     */
    public interface OnListViewLoadLinstener {
        /**
         * 加载更多时调用
         */
        void onListViewLoad();
    }


    /**
     * 设置或取消上拉加载更多的监听器
     */
    public void setOnListViewLoadLinstener(OnListViewLoadLinstener onListViewLoadLinstenerN) {
        onListViewLoadLinstener = onListViewLoadLinstenerN;
    }
}
