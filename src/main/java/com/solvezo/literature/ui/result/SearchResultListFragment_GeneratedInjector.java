/*
 * Declares one method that injects dependencies into a SearchResultListFragment.
 */
package com.solvezo.literature.ui.result;

public interface SearchResultListFragment_GeneratedInjector {
  void injectSearchResultListFragment(SearchResultListFragment searchResultListFragment);
}
