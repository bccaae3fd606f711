/*
 * Callbacks a favorites screen implements for CollectionPresenter: single and batch success,
 * failure, selection updates, mode switching and supplying the selected ids. The pmid given to
 * onCollectFail is null for batch failures.
 */
package com.solvezo.literature.ui;

import com.solvezo.literature.client.resp.ArticleItem;

import java.util.Set;

public interface CollectionViewModel {
    void onCollectSuccess(String pmid);
    void onCollectFail(String pmid, String message);
    void updateMultiFavoriteInfo(ArticleItem item, boolean collected);
    void switchFavoriteMode(boolean multiMode);
    Set<String> getMultiFavorites();
    void onCollectSuccess(Set<String> multiFavorites);
}
