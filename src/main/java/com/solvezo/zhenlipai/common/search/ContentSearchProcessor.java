package com.solvezo.zhenlipai.common.search;

/**
 * 界面的处理者
 *
 */
public interface ContentSearchProcessor {
    /**
     * 处理搜索内容
     */
    void processContentSearch(String keyword);
}
