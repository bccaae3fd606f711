package com.solvezo.literature.ui.result;

/**
 * Actions the search result screen offers to its views. changeLanguage takes a language type code.
 */
public interface SearchResultPresenter {

    /**
     * 刷新检索结果
     */
    void refreshList();

    /**
     * 统计检索结果
     */
    void showStatistic();

    /**
     * 检索结果排序切换
     */
    void switchResultSort();

    /**
     * 切换收藏模式
     */
    void switchInFavoriteMode();

    /**
     * 切换语言
     * @param language 要切换的语言类型
     */
    void changeLanguage(int language);

    /**
     * 多选收藏提交
     */
    void submitMultiFavorites();

}
