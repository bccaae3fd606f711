/*
 * Declares the entry point that injects dependencies into EmptyAuthMainActivity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface EmptyAuthMainActivity_GeneratedInjector {
  void injectEmptyAuthMainActivity(EmptyAuthMainActivity emptyAuthMainActivity);
}
