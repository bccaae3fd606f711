/*
 * Factory for the three state pages LoadView uses. Each set method inflates a fresh layout with no
 * parent, so LoadView can attach it itself, and subclasses can override any of them to supply
 * their own views.
 */
package com.zhy.zhyutil.view.loadview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.zhyutil.R;

/**
 * 为 LoadView 提供加载中、空数据和重试三个页面；子类可替换其中任意一个
 */
public class LoadHolder {
    protected View mEmptyView;
    protected View mLoadingParentView;

    public LoadHolder(Activity activity) {
    }

    public View setEmpty(Context context) {
        // A null root gives a detached view; the XML root's layout params are not applied, so
        // LoadView supplies MATCH_PARENT params when attaching.
        return LayoutInflater.from(context).inflate(R.layout.base_empty, null);
    }

    public View setRetry(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.base_retry, null);
    }

    public View setLoading(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.base_loading, null);
    }
}
