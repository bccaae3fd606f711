/*
 * Builds ContractDrawViewModel instances for dependency injection from three providers. get() asks
 * each provider for its value on every call and passes the results to the constructor through
 * newInstance, so each call yields a new view model. create only wraps the providers, and
 * newInstance is a direct constructor call that the injection code can use without providers.
 */
package com.solvezo.formcase;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractDrawViewModel_Factory implements Factory<ContractDrawViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public ContractDrawViewModel_Factory(
      Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ContractDrawViewModel get() {
    // The provider values are passed in the constructor's parameter order: handle, network
    // checker, then user repository.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), userRepositoryProvider.get());
  }

  public static ContractDrawViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new ContractDrawViewModel_Factory(handleProvider, networkCheckerProvider, userRepositoryProvider);
  }

  public static ContractDrawViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, LoginUserRepository userRepository) {
    return new ContractDrawViewModel(handle, networkChecker, userRepository);
  }
}
