/*
 * Declares a single method that receives a NewCasesDetailActivity to inject.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

public interface NewCasesDetailActivity_GeneratedInjector {
  void injectNewCasesDetailActivity(NewCasesDetailActivity newCasesDetailActivity);
}
