/*
 * Hilt entry point in the activity component, through which dependencies are injected into
 * MyEditingActivity.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyEditingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MyEditingActivity_GeneratedInjector {
  void injectMyEditingActivity(MyEditingActivity myEditingActivity);
}
