/*
 * Hilt calls this interface to inject dependencies into the signature activity.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

public interface MultiSignaturePadActivity_GeneratedInjector {
  void injectMultiSignaturePadActivity(MultiSignaturePadActivity multiSignaturePadActivity);
}
