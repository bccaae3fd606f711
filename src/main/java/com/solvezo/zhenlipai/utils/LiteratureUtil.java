/*
 * Forwards requests to open the old literature favorites page to a handler registered through
 * init; before a handler is set, or after init(null), jumpToOldFavorites does nothing.
 */
package com.solvezo.zhenlipai.utils;

import android.content.Context;

public final class LiteratureUtil {

    private static OldLiteratureSupport sOldLiteratureSupport;

    private LiteratureUtil() {
    }

    /**
     * 跳转到文献收藏页
     *
     * @param context 上下文
     */
    public static void jumpToOldFavorites(Context context) {
        if (sOldLiteratureSupport != null) {
            sOldLiteratureSupport.jumpToOldFavorites(context);
        }
    }

    public static void init(OldLiteratureSupport literatureSupport) {
        sOldLiteratureSupport = literatureSupport;
    }

    public interface OldLiteratureSupport {

        void jumpToOldFavorites(Context context);

    }
}
