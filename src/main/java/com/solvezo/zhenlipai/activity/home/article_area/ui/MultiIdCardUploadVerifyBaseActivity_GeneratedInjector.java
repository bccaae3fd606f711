/*
 * Declares one method that takes this activity so a dependency-injection component can inject its
 * members.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiIdCardUploadVerifyBaseActivity_GeneratedInjector {
  void injectMultiIdCardUploadVerifyBaseActivity(
      MultiIdCardUploadVerifyBaseActivity multiIdCardUploadVerifyBaseActivity);
}
