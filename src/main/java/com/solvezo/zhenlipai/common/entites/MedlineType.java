package com.solvezo.zhenlipai.common.entites;

/**
 * Renaming a constant, COLLECTIONG included, changes name() and breaks valueOf() on stored names.
 */
public enum MedlineType {
    SEARCH,//检索文献-----自定义需求
    ASKFOR,//索取文章
    COLLECTIONG,//收藏文章
    LOCAL,//上传文章
}
