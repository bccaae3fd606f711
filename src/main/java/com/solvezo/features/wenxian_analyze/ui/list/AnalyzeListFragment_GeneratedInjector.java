/*
 * Declares the hook that the dependency graph implements to inject an AnalyzeListFragment's
 * members.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

public interface AnalyzeListFragment_GeneratedInjector {
  void injectAnalyzeListFragment(AnalyzeListFragment analyzeListFragment);
}
