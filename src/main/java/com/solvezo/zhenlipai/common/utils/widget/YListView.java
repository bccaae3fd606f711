/*
 * Couples a list view with a header whose container height follows the pull and a footer that can
 * collapse to zero height. Touch moves at the first row resize the header, and the release branch
 * decides between refreshing and collapsing. The list is its own scroll listener: it records the
 * item count from onScroll and, when scrolling stops with the last position visible, runs the same
 * startLoadMore as a footer tap. mPullRefreshing and mPullLoading block repeat calls until
 * stopRefresh or stopLoadMore resets them.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView with pull-down-to-refresh and load-more at the bottom. Pulling the first row down
 * past the header's height and letting go calls {@link IXListViewListener#onRefresh()}; reaching
 * the last row (or tapping the footer) while load-more is on calls
 * {@link IXListViewListener#onLoadMore()}. The owner ends either with stopRefresh / stopLoadMore.
 */
public class YListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this for the header: a 90px move grows it by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    /**
     * Outside scroll listener; the list keeps itself as the real one and forwards each call here.
     */
    private OnScrollListener mScrollListener;

    private HeaderView mHeaderView;
    public FooterView mFooterView;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * -1 means no last y is known for the current gesture.
     */
    private float mLastY = -1;
    /**
     * Total from the last onScroll; it counts the header and footer rows, since the adapter is
     * wrapped with them.
     */
    private int mTotalItemCount;

    public YListView(Context context) {
        super(context);
        init(context);
    }

    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls the superclass setter because the overridden one only stores an outside listener.
        super.setOnScrollListener(this);
        mHeaderView = new HeaderView(context);
        // Header and footer are added as non-selectable rows before any adapter can be set, as
        // older platforms require.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new FooterView(context);
        mFooterView.setOnClickListener(v -> startLoadMore());
        addFooterView(mFooterView, null, false);
        // Load-more starts off, so the footer starts collapsed.
        mFooterView.hide();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibleHeight(0);
        }
    }

    /**
     * Turns load-more on or off. The footer shows only while load-more is on and showFooter is
     * true.
     */
    public void setPullLoadEnable(boolean enable, boolean showFooter) {
        mEnablePullLoad = enable;
        // Load-more on with showFooter false leaves the footer hidden, yet reaching the list end
        // still calls startLoadMore.
        if (enable && showFooter) {
            mPullLoading = false;
            mFooterView.setState(FooterView.STATE_NORMAL);
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setState(HeaderView.STATE_NORMAL);
        mHeaderView.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Footer visibility is left as it is; only its text and spinner reset.
        mFooterView.setState(FooterView.STATE_NORMAL);
    }

    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    public void hideFooter() {
        mFooterView.hide();
    }

    /**
     * No further page: load-more goes off and the footer hides.
     */
    public void mremoveFooterView() {
        mEnablePullLoad = false;
        mPullLoading = false;
        mFooterView.hide();
    }

    /**
     * Shows the load-more footer again after {@link #mremoveFooterView()}.
     */
    public void addFooterView() {
        mEnablePullLoad = true;
        mFooterView.show();
    }

    /**
     * A list shorter than pageSize is the last page, so load-more goes off.
     */
    public void mremoveFooterView(List<?> list, int pageSize) {
        // Example with pageSize 20: a null list or one with 12 items turns load-more off, while 20
        // items leave it on.
        if (list == null || list.size() < pageSize) {
            mremoveFooterView();
        }
    }

    private void startLoadMore() {
        // Returns early when load-more is off, a load is running or a refresh is running, so a tap
        // and a scroll end cannot start two loads.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(FooterView.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no down was seen for this gesture, the first event sets the start.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is measured per event, so the header height builds up across moves.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Acts only at the top, and either while the header is open, so an upward move can
                // shrink it back, or on a downward move.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example at density 2: content height is 120px; a header at 100px plus a 45px
                    // move gives 125, past 120, so the state becomes ready. setVisibleHeight
                    // clamps negatives to 0.
                    int height = (int) (mHeaderView.getVisibleHeight() + deltaY / OFFSET_RADIO);
                    mHeaderView.setVisibleHeight(height);
                    mHeaderView.setState(height > mHeaderView.getContentHeight()
                            ? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
                    // Pins position 0 at the top while the header changes height.
                    setSelection(0);
                    // Consuming the move keeps the list from scrolling with the finger.
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    // Past the 60dp content height the pull starts a refresh and the header is
                    // held at exactly that height; otherwise it collapses.
                    if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(HeaderView.STATE_REFRESHING);
                        mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last position is the footer row, which stays in the list even when collapsed to zero
        // height, so it counts as visible at the end.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= mTotalItemCount - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Converts dp to pixels, cutting off the fraction.
     */
    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The pull-down header: a hint line and the last refresh time, shown at the pulled height.
     */
    public static class HeaderView extends LinearLayout {
        /**
         * Each state picks its own hint text; only refreshing shows the spinner.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout mContainer;
        private final TextView mHint;
        private final TextView mTime;
        private final ProgressBar mProgress;
        /**
         * 60dp: the height a pull must pass to refresh, and the height held while refreshing.
         */
        private final int mContentHeight;

        public HeaderView(Context context) {
            super(context);
            mContentHeight = dp(context, 60);
            mContainer = new LinearLayout(context);
            mContainer.setOrientation(LinearLayout.HORIZONTAL);
            mContainer.setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            mContainer.addView(mProgress, new LayoutParams(dp(context, 24), dp(context, 24)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER);
            mHint = new TextView(context);
            mHint.setTextColor(Color.GRAY);
            mHint.setText("下拉刷新");
            mTime = new TextView(context);
            mTime.setTextColor(Color.GRAY);
            mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTime.setVisibility(GONE);
            texts.addView(mHint);
            texts.addView(mTime);
            LayoutParams tl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tl.leftMargin = dp(context, 8);
            mContainer.addView(texts, tl);
            // The inner container, not the header itself, is resized, so it starts at zero height
            // and the header row takes no space.
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        int getContentHeight() {
            return mContentHeight;
        }

        void setVisibleHeight(int height) {
            if (height < 0) {
                height = 0;
            }
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads the height last set in the layout params, not a measured height, so it is
            // exact right after setVisibleHeight.
            return mContainer.getLayoutParams().height;
        }

        void setState(int state) {
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_READY) {
                mHint.setText("松开刷新数据");
            } else if (state == STATE_REFRESHING) {
                mHint.setText("正在加载...");
            } else {
                mHint.setText("下拉刷新");
            }
        }

        void setTime(String time) {
            mTime.setText(time);
            // A null or empty time hides the time line.
            mTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        }
    }

    /**
     * The load-more footer at the bottom of the list.
     */
    public static class FooterView extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_LOADING = 1;

        private final LinearLayout mContent;
        private final TextView mHint;
        private final ProgressBar mProgress;

        public FooterView(Context context) {
            super(context);
            mContent = new LinearLayout(context);
            mContent.setOrientation(LinearLayout.HORIZONTAL);
            mContent.setGravity(Gravity.CENTER);
            int pad = dp(context, 12);
            mContent.setPadding(pad, pad, pad, pad);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            mContent.addView(mProgress, new LayoutParams(dp(context, 20), dp(context, 20)));
            mHint = new TextView(context);
            mHint.setTextColor(Color.GRAY);
            mHint.setText("查看更多");
            LayoutParams hl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hl.leftMargin = dp(context, 8);
            mContent.addView(mHint, hl);
            addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setState(int state) {
            mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            mHint.setText(state == STATE_LOADING ? "正在加载..." : "查看更多");
        }

        public void hide() {
            // Zero height plus GONE collapses the content while the footer row itself stays in the
            // list.
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            mContent.setLayoutParams(lp);
            mContent.setVisibility(GONE);
        }

        public void show() {
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            // Restores wrap-content height so the padded hint row is measured again.
            lp.height = LayoutParams.WRAP_CONTENT;
            mContent.setLayoutParams(lp);
            mContent.setVisibility(VISIBLE);
        }
    }
}
