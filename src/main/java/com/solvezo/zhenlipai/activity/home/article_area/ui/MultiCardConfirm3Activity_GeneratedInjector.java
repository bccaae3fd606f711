/*
 * Declares the one method the Hilt component uses to inject members into
 * MultiCardConfirm3Activity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiCardConfirm3Activity_GeneratedInjector {
  void injectMultiCardConfirm3Activity(
      MultiCardConfirm3Activity multiCardConfirm3Activity);
}
