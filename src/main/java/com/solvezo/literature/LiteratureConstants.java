/*
 * Shared constants: preference keys, a version string, an auth feature key, and int codes for
 * search sort order, search language and download state.
 */
package com.solvezo.literature;

public interface LiteratureConstants {
    String SP_KEY_ACCESS_TOKEN = "lit-acc-tk";

    String VER = "1.0";

    String AUTH_FEATURE_LITERATURE = "auth-feat-literature";

    /**
     * -1 stands apart from the sort codes 1 to 4.
     */
    int SEARCH_SORT_BY_NO_EFFECT = -1;
    int SEARCH_SORT_BY_RELATIVE = 1;
    int SEARCH_SORT_BY_AFFECTOI = 2;
    int SEARCH_SORT_BY_PUBLISH_DATE = 3;
    int SEARCH_SORT_BY_REF_COUNT = 4;

    int SEARCH_LANG_CHINESE = 0;
    int SEARCH_LANG_ENGLISH = 1;

    int DOWNLOAD_FLAG_NORMAL = 0;
    int DOWNLOAD_FLAG_NEED_REQ = 1;
    int DOWNLOAD_FLAG_SUCCESS = 2;
    int DOWNLOAD_FLAG_SUBMITTED = 3;
    int DOWNLOAD_FLAG_NO_DOCUMENT = 4;

    String SP_SUBSCRIBE_DIALOG_SHOWN = "literature_subscribe_dialog_shown";

}
