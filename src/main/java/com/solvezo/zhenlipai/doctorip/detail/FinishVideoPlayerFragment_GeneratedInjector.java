/*
 * Declares the hook that Hilt uses to inject members into FinishVideoPlayerFragment.
 */
package com.solvezo.zhenlipai.doctorip.detail;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface FinishVideoPlayerFragment_GeneratedInjector {
  void injectFinishVideoPlayerFragment(
      FinishVideoPlayerFragment finishVideoPlayerFragment);
}
