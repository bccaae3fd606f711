/*
 * Hilt entry point installed in the activity component that declares the member-injection method
 * for OperationDetailTestActivity, which fills that activity's injected fields.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OperationDetailTestActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OperationDetailTestActivity_GeneratedInjector {
  void injectOperationDetailTestActivity(OperationDetailTestActivity operationDetailTestActivity);
}
