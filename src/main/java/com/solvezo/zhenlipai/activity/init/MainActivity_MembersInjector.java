/*
 * Implements Dagger's MembersInjector for MainActivity. It keeps one Provider for each dependency.
 * On injectMembers it takes a value from each provider and writes it straight into MainActivity's
 * mUserRepository and mConfigManager fields through the two static helpers. Those helpers can also
 * be called on their own to set a single field.
 */
package com.solvezo.zhenlipai.activity.init;

import com.solvezo.config_manager.ConfigManager;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LoginUserRepository> mUserRepositoryProvider;

  private final Provider<ConfigManager> mConfigManagerProvider;

  public MainActivity_MembersInjector(
      Provider<LoginUserRepository> mUserRepositoryProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LoginUserRepository> mUserRepositoryProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new MainActivity_MembersInjector(mUserRepositoryProvider, mConfigManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on each
    // provider.
    injectMUserRepository(instance, mUserRepositoryProvider.get());
    injectMConfigManager(instance, mConfigManagerProvider.get());
  }

  public static void injectMUserRepository(
      MainActivity instance, LoginUserRepository mUserRepository) {
    // Direct field access needs these fields to be non-private and in the same package.
    instance.mUserRepository = mUserRepository;
  }

  public static void injectMConfigManager(MainActivity instance, ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }
}
