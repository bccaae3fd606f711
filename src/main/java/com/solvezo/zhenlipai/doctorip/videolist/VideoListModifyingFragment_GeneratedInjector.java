/*
 * Declares the hook through which Hilt injects a VideoListModifyingFragment.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

public interface VideoListModifyingFragment_GeneratedInjector {
  void injectVideoListModifyingFragment(VideoListModifyingFragment videoListModifyingFragment);
}
