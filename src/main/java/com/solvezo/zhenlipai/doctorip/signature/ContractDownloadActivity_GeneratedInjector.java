/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * ContractDownloadActivity instance is injected.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContractDownloadActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContractDownloadActivity_GeneratedInjector {
  void injectContractDownloadActivity(ContractDownloadActivity contractDownloadActivity);
}
