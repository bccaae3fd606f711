/*
 * Hilt entry point, installed in ActivityComponent, that declares the injection method for
 * ContractShowActivity and is tied to that class through OriginatingElement.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContractShowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContractShowActivity_GeneratedInjector {
  void injectContractShowActivity(ContractShowActivity contractShowActivity);
}
