/*
 * Hilt entry point, installed in the activity component, whose one method injects fields into a
 * TransportActivity instance.
 */
package com.solvezo.zhenlipai.common.transport;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransportActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TransportActivity_GeneratedInjector {
  void injectTransportActivity(TransportActivity transportActivity);
}
