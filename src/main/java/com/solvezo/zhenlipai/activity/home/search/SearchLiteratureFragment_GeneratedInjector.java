/*
 * Declares the hook Hilt uses to inject members into SearchLiteratureFragment.
 */
package com.solvezo.zhenlipai.activity.home.search;

public interface SearchLiteratureFragment_GeneratedInjector {
    void injectSearchLiteratureFragment(SearchLiteratureFragment fragment);
}
