/*
 * Dagger factory behind the createMyPatientBusiness provision. Each get() asks the Context
 * provider for a context and passes it to the static method in CommonDIAdapter.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.MyPatientBusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonDIAdapter_CreateMyPatientBusinessFactory implements Factory<MyPatientBusiness> {
  private final Provider<Context> contextProvider;

  public CommonDIAdapter_CreateMyPatientBusinessFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No caching happens here. Each call asks the provider again and calls the module method again.
   */
  @Override
  public MyPatientBusiness get() {
    return createMyPatientBusiness(contextProvider.get());
  }

  public static CommonDIAdapter_CreateMyPatientBusinessFactory create(
      Provider<Context> contextProvider) {
    return new CommonDIAdapter_CreateMyPatientBusinessFactory(contextProvider);
  }

  public static MyPatientBusiness createMyPatientBusiness(Context context) {
    // A null result from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CommonDIAdapter.createMyPatientBusiness(context));
  }
}
