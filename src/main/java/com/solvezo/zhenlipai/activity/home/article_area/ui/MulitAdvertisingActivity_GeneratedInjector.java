/*
 * Declares one method, injectMulitAdvertisingActivity, taking a MulitAdvertisingActivity instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MulitAdvertisingActivity_GeneratedInjector {
  void injectMulitAdvertisingActivity(MulitAdvertisingActivity mulitAdvertisingActivity);
}
