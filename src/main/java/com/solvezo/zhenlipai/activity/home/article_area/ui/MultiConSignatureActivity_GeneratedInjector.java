/*
 * Declares the one method the Hilt component uses to inject members into
 * MultiConSignatureActivity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiConSignatureActivity_GeneratedInjector {
  void injectMultiConSignatureActivity(
      MultiConSignatureActivity multiConSignatureActivity);
}
