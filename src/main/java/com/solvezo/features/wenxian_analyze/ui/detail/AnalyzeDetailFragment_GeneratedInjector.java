/*
 * Declares the method through which Hilt injects an AnalyzeDetailFragment instance.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

public interface AnalyzeDetailFragment_GeneratedInjector {
  void injectAnalyzeDetailFragment(AnalyzeDetailFragment analyzeDetailFragment);
}
