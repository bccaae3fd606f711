// Stand-in for SmartRefreshLayout 1.x: only what this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A view shown above the content while it is pulled down. */
public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);
}
