/*
 * Injects the LoginUserRepository into MainFragment's mUserRepository field, taking a fresh value
 * from the Provider on each injectMembers call.
 */
package com.solvezo.zhenlipai.common.transport.main;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<LoginUserRepository> mUserRepositoryProvider;

  public MainFragment_MembersInjector(Provider<LoginUserRepository> mUserRepositoryProvider) {
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<LoginUserRepository> mUserRepositoryProvider) {
    return new MainFragment_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectMUserRepository(instance, mUserRepositoryProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in MainFragment's package
   * for the assignment to compile.
   */
  public static void injectMUserRepository(MainFragment instance,
      LoginUserRepository mUserRepository) {
    instance.mUserRepository = mUserRepository;
  }
}
