/*
 * Declares the method through which Hilt injects dependencies into
 * VideoManagerContentShowActivity.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

public interface VideoManagerContentShowActivity_GeneratedInjector {
  void injectVideoManagerContentShowActivity(
      VideoManagerContentShowActivity videoManagerContentShowActivity);
}
