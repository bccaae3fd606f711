/*
 * Dagger factory for LogReporter that reads the Context provider and calls
 * DoctorIpModule.provideLogReporter.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DoctorIpModule_ProvideLogReporterFactory implements Factory<LogReporter> {
  private final Provider<Context> appContextProvider;

  public DoctorIpModule_ProvideLogReporterFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LogReporter get() {
    // Every call reaches the module, which constructs a new LogReporter, so sharing relies on
    // scoping outside this factory.
    return provideLogReporter(appContextProvider.get());
  }

  public static DoctorIpModule_ProvideLogReporterFactory create(Provider<Context> appContextProvider) {
    return new DoctorIpModule_ProvideLogReporterFactory(appContextProvider);
  }

  public static LogReporter provideLogReporter(Context appContext) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.provideLogReporter(appContext));
  }
}
