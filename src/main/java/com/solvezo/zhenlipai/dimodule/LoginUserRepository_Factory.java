/*
 * Dagger factory that builds LoginUserRepository from a SharedPreferenceUtil provider. Each get()
 * returns a new repository with its own cached user. Sharing one current user therefore depends on
 * the @Singleton scope being applied outside this factory.
 */
package com.solvezo.zhenlipai.dimodule;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginUserRepository_Factory implements Factory<LoginUserRepository> {
  private final Provider<SharedPreferenceUtil> spuProvider;

  public LoginUserRepository_Factory(Provider<SharedPreferenceUtil> spuProvider) {
    this.spuProvider = spuProvider;
  }

  @Override
  public LoginUserRepository get() {
    return newInstance(spuProvider.get());
  }

  public static LoginUserRepository_Factory create(
      Provider<SharedPreferenceUtil> spuProvider) {
    return new LoginUserRepository_Factory(spuProvider);
  }

  public static LoginUserRepository newInstance(SharedPreferenceUtil spu) {
    return new LoginUserRepository(spu);
  }
}
