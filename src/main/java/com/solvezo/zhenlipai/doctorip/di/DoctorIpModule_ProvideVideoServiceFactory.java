/*
 * Dagger factory for VideoService, which has no inputs, so one shared factory instance is handed
 * out.
 */
package com.solvezo.zhenlipai.doctorip.di;

import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DoctorIpModule_ProvideVideoServiceFactory implements Factory<VideoService> {
  @Override
  public VideoService get() {
    return provideVideoService();
  }

  public static DoctorIpModule_ProvideVideoServiceFactory create() {
    // The holder class is loaded on first use, so INSTANCE is created lazily and once.
    return InstanceHolder.INSTANCE;
  }

  public static VideoService provideVideoService() {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.provideVideoService());
  }

  private static final class InstanceHolder {
    private static final DoctorIpModule_ProvideVideoServiceFactory INSTANCE = new DoctorIpModule_ProvideVideoServiceFactory();
  }
}
