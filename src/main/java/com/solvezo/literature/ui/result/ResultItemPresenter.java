package com.solvezo.literature.ui.result;

import com.solvezo.literature.client.resp.ArticleItem;

/**
 * Callbacks from one result list item. The boolean arguments carry the state after the user's
 * change.
 */
public interface ResultItemPresenter {

    /**
     * 多选选项变化
     * @param item 当前项目信息
     * @param isChecked 是否选中
     */
    void onMultiFavoriteChanged(ArticleItem item, boolean isChecked);

    /**
     * 收藏操作，执行收藏确认或取消收藏
     * @param item 当前项目信息
     * @param isCollected 当前列表变更之后的文章的收藏状态
     */
    void onCollectChange(ArticleItem item, boolean isCollected);

    /**
     * 语言切换
     *
     * @param item 当前项目信息
     * @param isCN 当前列表变更之后的语言状态
     */
    void onLanguageChange(ArticleItem item, boolean isCN);

}
