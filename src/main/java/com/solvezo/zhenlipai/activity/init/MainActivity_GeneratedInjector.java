/*
 * Declares injectMainActivity, which receives a MainActivity instance for injection.
 */
package com.solvezo.zhenlipai.activity.init;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
