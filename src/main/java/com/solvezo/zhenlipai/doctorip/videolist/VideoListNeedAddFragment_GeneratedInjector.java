/*
 * Declares the single method that injects a VideoListNeedAddFragment's fields.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

public interface VideoListNeedAddFragment_GeneratedInjector {
  void injectVideoListNeedAddFragment(VideoListNeedAddFragment videoListNeedAddFragment);
}
