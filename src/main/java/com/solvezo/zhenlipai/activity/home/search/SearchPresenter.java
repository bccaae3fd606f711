/*
 * Declares the single callback that receives a search keyword to run a search with.
 */
package com.solvezo.zhenlipai.activity.home.search;

public interface SearchPresenter {
    void dispatchSearch(String key);
}
