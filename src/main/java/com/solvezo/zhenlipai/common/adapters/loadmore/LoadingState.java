/*
 * The states a load-more footer receives through IFooterView.changeLoadingState.
 */
package com.solvezo.zhenlipai.common.adapters.loadmore;

/**
 * 加载更多状态
 */
public enum LoadingState {
    LOADING_STATE_NO_MORE,
    LOADING_STATE_LOADING,
    LOADING_STATE_ERROR,
    LOADING_STATE_NORMAL
}
