/*
 * Declares the one method that injects the fields of a VideoListEditingFragment.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

public interface VideoListEditingFragment_GeneratedInjector {
  void injectVideoListEditingFragment(VideoListEditingFragment videoListEditingFragment);
}
