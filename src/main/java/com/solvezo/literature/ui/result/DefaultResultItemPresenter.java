/*
 * Turns row events from the result list into calls on the collection and language presenters,
 * passing the Application along as context. Each handler compares the requested state with the
 * item's own flags and calls a presenter only when they differ.
 */
package com.solvezo.literature.ui.result;

import android.app.Application;

import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.ui.CollectionPresenter;
import com.solvezo.literature.ui.LanguageChangePresenter;

public class DefaultResultItemPresenter implements ResultItemPresenter {

    private final Application mApplication;
    private final CollectionPresenter mCollectionPresenter;
    private final LanguageChangePresenter mLanguageChangePresenter;

    public DefaultResultItemPresenter(Application application, CollectionPresenter collectionPresenter, LanguageChangePresenter languageChangePresenter) {
        mApplication = application;
        mCollectionPresenter = collectionPresenter;
        mLanguageChangePresenter = languageChangePresenter;
    }

    @Override
    public void onMultiFavoriteChanged(ArticleItem item, boolean isChecked) {
        item.setInFavoriteSel(isChecked);
        mCollectionPresenter.updateMultiFavoriteInfo(item, isChecked);
    }

    @Override
    public void onCollectChange(ArticleItem item, boolean isCollected) {
        // Any flag above 0 counts as collected. A request that matches the current state does
        // nothing, so a repeated check event makes no extra call.
        boolean currentFavorite = item.getCollectFlag() > 0;
        if (currentFavorite != isCollected) {
            mCollectionPresenter.collectSwitch(mApplication, item.getPmid(), item.getLanguage());
        }
    }

    @Override
    public void onLanguageChange(ArticleItem item, boolean isCN) {
        int currentLanguageFlag = item.getLanguage();
        // Flag 0 is taken to match isCN true; this branch runs when the request differs from the
        // item's stored language.
        if ((currentLanguageFlag == 0) != isCN) {
            // Request a translation only when none has been loaded yet
            item.requireLanguage(isCN);
            if (item.getTranslateResult() == null) {
                mLanguageChangePresenter.requestLanguageContent(mApplication, item.getPmid());
            } else {
                mLanguageChangePresenter.refreshLanguageList(mApplication, item);
            }
        } else {
            // Requested language matches the item, but the displayed flag may differ
            Integer langFlagValue = item.langFlag.get();
            // A null displayed flag skips the refresh.
            if (langFlagValue != null && currentLanguageFlag != langFlagValue) {
                item.requireLanguage(isCN);
                mLanguageChangePresenter.refreshLanguageList(mApplication, item);
            }
        }
    }

}
