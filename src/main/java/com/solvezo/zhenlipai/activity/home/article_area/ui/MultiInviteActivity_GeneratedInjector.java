/*
 * Declares one method that takes this activity so dependency injection can fill in its members.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiInviteActivity_GeneratedInjector {
  void injectMultiInviteActivity(MultiInviteActivity multiInviteActivity);
}
