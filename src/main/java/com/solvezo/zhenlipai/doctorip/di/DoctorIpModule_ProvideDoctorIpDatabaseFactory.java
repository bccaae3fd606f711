/*
 * Dagger factory for DoctorIpDatabase that takes the Context from its provider and calls
 * DoctorIpModule.provideDoctorIpDatabase. The factory itself does not cache, and reuse of one
 * instance comes from the component's Singleton scoping.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DoctorIpModule_ProvideDoctorIpDatabaseFactory implements Factory<DoctorIpDatabase> {
  private final Provider<Context> appContextProvider;

  public DoctorIpModule_ProvideDoctorIpDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DoctorIpDatabase get() {
    // Reads the Context provider and calls the module method again on every get.
    return provideDoctorIpDatabase(appContextProvider.get());
  }

  public static DoctorIpModule_ProvideDoctorIpDatabaseFactory create(Provider<Context> appContextProvider) {
    return new DoctorIpModule_ProvideDoctorIpDatabaseFactory(appContextProvider);
  }

  public static DoctorIpDatabase provideDoctorIpDatabase(Context appContext) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DoctorIpModule.provideDoctorIpDatabase(appContext));
  }
}
