/*
 * Hilt entry point in the activity component, through which dependencies are injected into
 * ProjectInfoActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProjectInfoActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ProjectInfoActivity_GeneratedInjector {
  void injectProjectInfoActivity(ProjectInfoActivity projectInfoActivity);
}
