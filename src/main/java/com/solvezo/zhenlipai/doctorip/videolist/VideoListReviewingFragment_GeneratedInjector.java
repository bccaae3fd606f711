/*
 * Declares the single method that injects a VideoListReviewingFragment's fields.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

public interface VideoListReviewingFragment_GeneratedInjector {
  void injectVideoListReviewingFragment(VideoListReviewingFragment videoListReviewingFragment);
}
