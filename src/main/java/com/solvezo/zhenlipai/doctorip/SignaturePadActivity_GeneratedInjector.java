/*
 * Hilt entry point installed in ActivityComponent; its single method takes a SignaturePadActivity
 * and fills that activity's injected members from the component.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SignaturePadActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SignaturePadActivity_GeneratedInjector {
  void injectSignaturePadActivity(SignaturePadActivity signaturePadActivity);
}
