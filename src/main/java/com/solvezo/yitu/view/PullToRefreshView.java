/*
 * Pulling works by moving the header's top margin. The header sits first with a negative margin
 * equal to its height, which hides it, and every child below shifts with it. A downward pull
 * raises the margin toward zero to reveal the header, while an upward pull lowers it below minus
 * the header height, sliding the content and the footer up into view. Touches are taken from the
 * content only once a drag passes the touch slop at its top or end; onTouchEvent then moves the
 * margin and decides what to do on release.
 */
package com.solvezo.yitu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical layout around one list (or scroll view) that the user pulls down past its top to
 * refresh and pulls up past its end to load more. The header and footer it adds itself show the
 * state; a listener is told when a refresh starts, and the owner ends it with
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * The public states of the header and footer, read through getHeaderState and getFooterState.
     */
    public static final int PULL_TO_REFRESH = 2;
    public static final int RELEASE_TO_REFRESH = 3;
    public static final int REFRESHING = 4;

    /**
     * Which side the current drag pulls; set when a drag is intercepted and reset on release or
     * cancel.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private LinearLayout mHeaderView;
    private LinearLayout mFooterView;
    private TextView mHeaderText;
    private TextView mFooterText;
    private ProgressBar mHeaderProgress;
    private ProgressBar mFooterProgress;
    private View mContentView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState = PULL_NONE;
    private float mLastY;
    private final int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = newBar(context);
        mHeaderProgress = (ProgressBar) mHeaderView.getChildAt(0);
        mHeaderText = (TextView) mHeaderView.getChildAt(1);
        mHeaderText.setText("下拉刷新");
        // Index 0 puts the header above every inflated child; it is hidden only later, in
        // onMeasure, once its height is known.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress);
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFooterView = newBar(getContext());
        mFooterProgress = (ProgressBar) mFooterView.getChildAt(0);
        mFooterText = (TextView) mFooterView.getChildAt(1);
        mFooterText.setText("上拉加载更多");
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header, one content child and footer make three children, so the content is index 1;
        // with no inflated child mContentView stays null and no pull can start.
        if (getChildCount() > 2) {
            mContentView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once, on the first measure that gives the header a height, and the negative margin
        // then hides it: a 120 px header gets margin -120.
        if (mHeaderHeight == 0 && mHeaderView.getMeasuredHeight() > 0) {
            mHeaderHeight = mHeaderView.getMeasuredHeight();
            setHeaderTopMargin(-mHeaderHeight);
        }
        // mFooterView is null until onFinishInflate runs, and its height is re-read on each pass
        // while it is still 0.
        if (mFooterView != null && mFooterHeight == 0) {
            mFooterHeight = mFooterView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float y = e.getRawY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = y - mLastY;
            // Only a drag beyond the touch slop that can start a pull is taken from the content;
            // mLastY restarts there so the slop is not added to the pull.
            if (Math.abs(dy) > mTouchSlop && canStartPull(dy)) {
                mLastY = y;
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While either side is refreshing, gestures are refused until the owner calls the matching
        // complete method.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        float y = e.getRawY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_MOVE:
            float dy = y - mLastY;
            mLastY = y;
            if (mPullState == PULL_DOWN) {
                pullHeader(dy);
            } else if (mPullState == PULL_UP) {
                pullFooter(dy);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int top = getHeaderTopMargin();
            if (mPullState == PULL_DOWN) {
                // Releasing with the header fully shown (margin 0 or more) starts a refresh;
                // otherwise the header snaps back to hidden.
                if (top >= 0) {
                    headerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderHeight);
                }
            } else if (mPullState == PULL_UP) {
                // Loads only when the content went up by at least the footer's height: with a 120
                // px header and a 100 px footer, the margin must reach -220 or less.
                if (Math.abs(top) >= mHeaderHeight + mFooterHeight) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderHeight);
                }
            }
            mPullState = PULL_NONE;
            break;
        default:
            break;
        }
        return true;
    }

    /** Whether a drag of dy starts a pull: down at the top of the content, up at its end. */
    private boolean canStartPull(float dy) {
        // Without a content child there is no top or end to test, so no pull starts.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mContentView == null) {
            return false;
        }
        // Each direction needs its listener, so a side without one can never be pulled.
        if (dy > 0 && mOnHeaderRefreshListener != null && isAtTop()) {
            mPullState = PULL_DOWN;
            return true;
        }
        if (dy < 0 && mOnFooterRefreshListener != null && isAtBottom()) {
            mPullState = PULL_UP;
            return true;
        }
        return false;
    }

    private boolean isAtTop() {
        if (mContentView instanceof AbsListView) {
            AbsListView list = (AbsListView) mContentView;
            View first = list.getChildAt(0);
            // An empty list counts as at the top; otherwise the first item must be showing with
            // its top not above the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        return mContentView.getScrollY() <= 0;
    }

    private boolean isAtBottom() {
        if (mContentView instanceof AbsListView) {
            AbsListView list = (AbsListView) mContentView;
            View last = list.getChildAt(list.getChildCount() - 1);
            // An empty list counts as at the end; otherwise the last item must be showing with its
            // bottom inside the bottom padding.
            return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        if (mContentView instanceof ScrollView) {
            View child = ((ScrollView) mContentView).getChildAt(0);
            // The ScrollView is at its end once its child's height fits within the scroll offset
            // plus the visible height.
            return child == null || child.getMeasuredHeight() <= mContentView.getScrollY() + mContentView.getHeight();
        }
        // Any other content always counts as at its end, so pulling up starts whenever a footer
        // listener is set.
        return true;
    }

    private void pullHeader(float dy) {
        // The drag is halved for resistance and clamped so the header never goes above hidden:
        // margin -120 plus a 300 px drag gives -120 + 150 = 30, which reads as release.
        int top = Math.max(-mHeaderHeight, getHeaderTopMargin() + (int) (dy * 0.5f));
        setHeaderTopMargin(top);
        mHeaderState = top >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
        mHeaderText.setText(top >= 0 ? "松开刷新" : "下拉刷新");
    }

    private void pullFooter(float dy) {
        // Clamped at -mHeaderHeight so an upward pull never reveals the header; each pixel of drag
        // moves the margin by half a pixel.
        int top = Math.min(-mHeaderHeight, getHeaderTopMargin() + (int) (dy * 0.5f));
        setHeaderTopMargin(top);
        boolean release = Math.abs(top) >= mHeaderHeight + mFooterHeight;
        mFooterState = release ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
        mFooterText.setText(release ? "松开加载" : "上拉加载更多");
    }

    private void headerRefreshing() {
        mHeaderState = REFRESHING;
        // Margin 0 keeps the header in view while refreshing. The state is set before the listener
        // is told, so a listener that completes at once leaves the view idle rather than stuck.
        setHeaderTopMargin(0);
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText("正在刷新…");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Holds the content raised by exactly the footer's height so the footer stays in view.
        setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
        // The footer bar exists only after inflation; without it the state still changes and the
        // listener is still told.
        if (mFooterProgress != null) {
            mFooterProgress.setVisibility(VISIBLE);
            mFooterText.setText("正在加载…");
        }
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /** Starts loading more as if the user had pulled up, unless a refresh is already running. */
    public void setPullUpToRefreshing() {
        if (mFooterState == REFRESHING || mHeaderState == REFRESHING) {
            return;
        }
        footerRefreshing();
    }

    public void onHeaderRefreshComplete() {
        // Must be called after each header refresh; it hides the header again and returns to the
        // pull state.
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    public void onFooterRefreshComplete() {
        // Moving the margin back to -mHeaderHeight also drops the content and the footer back to
        // their resting place.
        setHeaderTopMargin(-mHeaderHeight);
        if (mFooterProgress != null) {
            mFooterProgress.setVisibility(GONE);
            mFooterText.setText("上拉加载更多");
        }
        mFooterState = PULL_TO_REFRESH;
    }

    public int getHeaderState() {
        return mHeaderState;
    }

    public int getFooterState() {
        return mFooterState;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).topMargin = topMargin;
            // setLayoutParams requests a new layout, which is what moves the header and everything
            // below it.
            mHeaderView.setLayoutParams(lp);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
