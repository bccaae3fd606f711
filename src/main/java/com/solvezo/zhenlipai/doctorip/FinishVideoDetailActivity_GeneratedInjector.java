/*
 * Dagger Hilt injection entry point for FinishVideoDetailActivity.
 */
package com.solvezo.zhenlipai.doctorip;

public interface FinishVideoDetailActivity_GeneratedInjector {
  void injectFinishVideoDetailActivity(FinishVideoDetailActivity finishVideoDetailActivity);
}
