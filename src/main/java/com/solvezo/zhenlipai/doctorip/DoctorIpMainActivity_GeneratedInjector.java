/*
 * Hilt entry point installed in ActivityComponent; its one method injects a DoctorIpMainActivity,
 * and @OriginatingElement ties it to that class.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DoctorIpMainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DoctorIpMainActivity_GeneratedInjector {
  void injectDoctorIpMainActivity(DoctorIpMainActivity doctorIpMainActivity);
}
