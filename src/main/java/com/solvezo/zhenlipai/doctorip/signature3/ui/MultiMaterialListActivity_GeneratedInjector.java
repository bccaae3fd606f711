/*
 * Hilt entry point installed in the activity component, through which Dagger injects the
 * dependencies of MultiMaterialListActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiMaterialListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiMaterialListActivity_GeneratedInjector {
  void injectMultiMaterialListActivity(MultiMaterialListActivity multiMaterialListActivity);
}
