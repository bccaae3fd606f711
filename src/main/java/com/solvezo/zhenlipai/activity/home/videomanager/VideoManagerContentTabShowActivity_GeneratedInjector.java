/*
 * Declares the method through which Hilt injects dependencies into
 * VideoManagerContentTabShowActivity.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

public interface VideoManagerContentTabShowActivity_GeneratedInjector {
  void injectVideoManagerContentTabShowActivity(
      VideoManagerContentTabShowActivity videoManagerContentTabShowActivity);
}
