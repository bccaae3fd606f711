/*
 * Declares the Hilt entry point through which ActivityComponent injects dependencies into a
 * MultiSignatureActivity. Its single method receives the activity instance to fill.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * This class should only be referenced by generated code!
 */
@OriginatingElement(
    topLevelClass = MultiSignatureActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MultiSignatureActivity_GeneratedInjector {
  void injectMultiSignatureActivity(MultiSignatureActivity multiSignatureActivity);
}
