/*
 * A Dagger factory that builds FeatureUpdateCheckerViewModel from three providers. create only
 * stores the providers; get asks each one for a value and passes them in constructor order to
 * newInstance, which calls the constructor directly. Because get asks the providers again on every
 * call, each call yields a new view model.
 */
package com.solvezo.zhenlipai.activity.home.updatechecker;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureUpdateCheckerViewModel_Factory implements Factory<FeatureUpdateCheckerViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public FeatureUpdateCheckerViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FeatureUpdateCheckerViewModel get() {
    // The argument order must match the constructor: state handle, network checker, login user
    // repository.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), userRepositoryProvider.get());
  }

  public static FeatureUpdateCheckerViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new FeatureUpdateCheckerViewModel_Factory(handleProvider, networkCheckerProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold all three dependencies skip the providers.
   */
  public static FeatureUpdateCheckerViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, LoginUserRepository loginUserRepository) {
    return new FeatureUpdateCheckerViewModel(stateHandle, networkChecker, loginUserRepository);
  }
}
