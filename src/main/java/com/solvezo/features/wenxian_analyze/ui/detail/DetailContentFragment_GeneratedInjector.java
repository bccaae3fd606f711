/*
 * Declares the hook that Hilt calls to inject dependencies into a DetailContentFragment.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

public interface DetailContentFragment_GeneratedInjector {
  void injectDetailContentFragment(DetailContentFragment detailContentFragment);
}
