/*
 * Declares one method that injects dependencies into a given SearchMainTabActivity.
 */
package com.solvezo.zhenlipai.activity.home.search;

public interface SearchMainTabActivity_GeneratedInjector {
  void injectSearchMainTabActivity(SearchMainTabActivity searchMainTabActivity);
}
