/*
 * Hilt entry point installed in ActivityComponent; its single method takes a ScriptDetailActivity
 * and fills that activity's injected members from the activity component.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScriptDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ScriptDetailActivity_GeneratedInjector {
  void injectScriptDetailActivity(ScriptDetailActivity scriptDetailActivity);
}
