/*
 * Callback the list view invokes whenever it starts loading more rows.
 */
package com.zhy.zhyutil.view.recycleview;

public interface LoadMoreListener {

    /**
     * 开始加载更多
     */
    void onLoadMoreListener();
}
