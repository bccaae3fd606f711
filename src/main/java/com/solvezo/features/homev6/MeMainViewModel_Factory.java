/*
 * Builds MeMainViewModel instances for Dagger from two providers. Each get takes a
 * SharedPreferenceUtil and a UserBusiness from the providers and passes them to newInstance, which
 * calls the constructor directly. create is the static way to obtain the factory itself.
 */
package com.solvezo.features.homev6;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeMainViewModel_Factory implements Factory<MeMainViewModel> {
  private final Provider<SharedPreferenceUtil> spuProvider;

  private final Provider<UserBusiness> userBusinessProvider;

  public MeMainViewModel_Factory(Provider<SharedPreferenceUtil> spuProvider,
      Provider<UserBusiness> userBusinessProvider) {
    this.spuProvider = spuProvider;
    this.userBusinessProvider = userBusinessProvider;
  }

  @Override
  public MeMainViewModel get() {
    // Each call asks both providers again, so whether the instances are shared is decided by the
    // providers, not here.
    return newInstance(spuProvider.get(), userBusinessProvider.get());
  }

  public static MeMainViewModel_Factory create(Provider<SharedPreferenceUtil> spuProvider,
      Provider<UserBusiness> userBusinessProvider) {
    return new MeMainViewModel_Factory(spuProvider, userBusinessProvider);
  }

  public static MeMainViewModel newInstance(SharedPreferenceUtil spu, UserBusiness userBusiness) {
    return new MeMainViewModel(spu, userBusiness);
  }
}
