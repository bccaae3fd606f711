/*
 * Hilt entry point, installed in ActivityComponent, that declares the injection method for
 * ContractListActivity and is tied to that class through OriginatingElement.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContractListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContractListActivity_GeneratedInjector {
  void injectContractListActivity(ContractListActivity contractListActivity);
}
