/*
 * Declares one method, injectMulitSuccessActivity, taking a MulitSuccessActivity instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MulitSuccessActivity_GeneratedInjector {
  void injectMulitSuccessActivity(MulitSuccessActivity mulitSuccessActivity);
}
