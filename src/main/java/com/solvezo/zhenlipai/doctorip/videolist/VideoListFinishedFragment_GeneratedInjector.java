/*
 * Declares the hook through which Hilt injects a VideoListFinishedFragment.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

public interface VideoListFinishedFragment_GeneratedInjector {
  void injectVideoListFinishedFragment(VideoListFinishedFragment videoListFinishedFragment);
}
