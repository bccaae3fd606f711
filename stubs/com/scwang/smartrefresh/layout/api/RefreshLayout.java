// Stand-in for SmartRefreshLayout 1.x: only what this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a running refresh or load: the header or footer slides away. */
    RefreshLayout closeHeaderOrFooter();

    /** true: load-more is finished for good and the footer says there is no more data. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
