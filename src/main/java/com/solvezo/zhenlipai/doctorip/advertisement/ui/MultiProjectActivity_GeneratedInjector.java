/*
 * Declares the one method through which a MultiProjectActivity instance is injected.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

public interface MultiProjectActivity_GeneratedInjector {
  void injectMultiProjectActivity(MultiProjectActivity multiProjectActivity);
}
