/*
 * FrameLayout whose own children are the content; loading and empty pages are added on demand,
 * built lazily from a LoadHolder. show makes one state page visible and hides every other child,
 * or shows every content child and hides the state pages. isFirstPost marks only the next
 * showLoadingView call, which is skipped once content has been shown.
 */
package com.zhy.zhyutil.view.loadview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包裹内容的容器，可在内容、加载中和空数据页面之间切换
 */
public class LoadView extends FrameLayout {
    private LoadHolder mLoadHolder;
    private View mLoadingView;
    private View mEmptyView;
    private boolean mContentShown;
    private boolean mOnlyFirst;

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 替换三个状态页面
     */
    public void setLoadHolder(LoadHolder loadHolder) {
        // Existing state pages are dropped so the next show call inflates them from the new
        // holder.
        removeStateView(mLoadingView);
        removeStateView(mEmptyView);
        mLoadingView = null;
        mEmptyView = null;
        mLoadHolder = loadHolder;
    }

    private LoadHolder holder() {
        if (mLoadHolder == null) {
            Context context = getContext();
            // Falls back to the default holder; a context that is not an Activity passes null,
            // which the default constructor ignores.
            mLoadHolder = new LoadHolder(context instanceof Activity ? (Activity) context : null);
        }
        return mLoadHolder;
    }

    private void removeStateView(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    private View attach(View view) {
        // addView throws for a view that already has a parent, so such a view is returned without
        // being added.
        if (view != null && view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    /**
     * 之后的 showLoadingView 只在内容还未显示过时生效
     */
    public LoadView isFirstPost() {
        mOnlyFirst = true;
        return this;
    }

    public void showLoadingView() {
        // Every call consumes the flag, whether it skips or not: after content was shown,
        // isFirstPost().showLoadingView() does nothing, but a following plain showLoadingView
        // shows the page again.
        boolean skip = mOnlyFirst && mContentShown;
        mOnlyFirst = false;
        if (skip) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = attach(holder().setLoading(getContext()));
        }
        show(mLoadingView);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = attach(holder().setEmpty(getContext()));
        }
        show(mEmptyView);
    }

    public void showContentView() {
        // Never reset, so every later isFirstPost-marked loading call is skipped.
        mContentShown = true;
        show(null);
    }

    /**
     * 只显示 state 页面；为 null 时显示内容
     */
    private void show(View state) {
        // Children are compared by identity with the two state pages, so every other child,
        // including ones added later, counts as content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == mLoadingView || child == mEmptyView;
            if (state == null) {
                child.setVisibility(isState ? GONE : VISIBLE);
            } else {
                child.setVisibility(child == state ? VISIBLE : GONE);
            }
        }
    }
}
