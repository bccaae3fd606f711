/*
 * Supplies MeSettingActivity with its LoginUserRepository. The provider given at construction is
 * stored, and each injectMembers call asks it for an instance and hands that to the static helper.
 * The helper writes the activity's mLoginUserRepository field directly.
 */
package com.solvezo.zhenlipai.activity.me;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeSettingActivity_MembersInjector implements MembersInjector<MeSettingActivity> {
  private final Provider<LoginUserRepository> mLoginUserRepositoryProvider;

  public MeSettingActivity_MembersInjector(
      Provider<LoginUserRepository> mLoginUserRepositoryProvider) {
    this.mLoginUserRepositoryProvider = mLoginUserRepositoryProvider;
  }

  public static MembersInjector<MeSettingActivity> create(
      Provider<LoginUserRepository> mLoginUserRepositoryProvider) {
    return new MeSettingActivity_MembersInjector(mLoginUserRepositoryProvider);
  }

  @Override
  public void injectMembers(MeSettingActivity instance) {
    // The provider is queried again on every injection, so whether instances are shared depends on
    // the provider.
    injectMLoginUserRepository(instance, mLoginUserRepositoryProvider.get());
  }

  public static void injectMLoginUserRepository(MeSettingActivity instance,
      LoginUserRepository mLoginUserRepository) {
    instance.mLoginUserRepository = mLoginUserRepository;
  }
}
