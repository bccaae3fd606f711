/*
 * Callback that receives the search keyword whenever it changes.
 */
package com.solvezo.zhenlipai.common.search;

/**
 * 搜索内容所在的容器
 *
 */
public interface ContentSearchContainer {
    void onSearchKeywordChanged(String keyword);
}
