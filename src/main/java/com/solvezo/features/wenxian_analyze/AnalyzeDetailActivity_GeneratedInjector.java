/*
 * Hilt entry point installed in ActivityComponent, through which Hilt injects dependencies into
 * AnalyzeDetailActivity when the activity is created.
 */
package com.solvezo.features.wenxian_analyze;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AnalyzeDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AnalyzeDetailActivity_GeneratedInjector {
  void injectAnalyzeDetailActivity(AnalyzeDetailActivity analyzeDetailActivity);
}
