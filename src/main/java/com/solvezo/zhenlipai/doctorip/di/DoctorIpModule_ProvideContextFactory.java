/*
 * Dagger factory that yields the Context binding by passing the @ApplicationContext provider's
 * value through DoctorIpModule.provideContext.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DoctorIpModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public DoctorIpModule_ProvideContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // Reads the provider on every call and keeps no cached result.
    return provideContext(contextProvider.get());
  }

  public static DoctorIpModule_ProvideContextFactory create(Provider<Context> contextProvider) {
    return new DoctorIpModule_ProvideContextFactory(contextProvider);
  }

  public static Context provideContext(Context context) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.provideContext(context));
  }
}
