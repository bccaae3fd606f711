/*
 * Declares the one method the Hilt component uses to inject members into MultiCardConfirmActivity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiCardConfirmActivity_GeneratedInjector {
  void injectMultiCardConfirmActivity(MultiCardConfirmActivity multiCardConfirmActivity);
}
