/*
 * Hilt entry point installed in the activity component, through which Dagger injects the
 * dependencies of MultiFillInfoActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiFillInfoActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiFillInfoActivity_GeneratedInjector {
  void injectMultiFillInfoActivity(MultiFillInfoActivity multiFillInfoActivity);
}
