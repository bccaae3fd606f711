/*
 * Hilt entry point in the fragment component that the generated base class uses to inject fields
 * into AnalyzeRecordsFragment when the fragment attaches.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AnalyzeRecordsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AnalyzeRecordsFragment_GeneratedInjector {
  void injectAnalyzeRecordsFragment(AnalyzeRecordsFragment analyzeRecordsFragment);
}
