/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * AdvertisingActivity receives its injected dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AdvertisingActivity_GeneratedInjector {
  void injectAdvertisingActivity(AdvertisingActivity advertisingActivity);
}
