/*
 * Implemented by screens that show article translations; results and errors are keyed by the
 * article id.
 */
package com.solvezo.literature.ui;

import com.solvezo.literature.client.resp.TranslateResult;

public interface LanguageChangeView {
    void refreshLanguageList();
    void updateLanguageItem(String pmid, TranslateResult remoteData);

    void showLanguageChangeError(String pmid, String message);
}
