/*
 * Dagger factory for CardConfirm2ViewModel. It holds one provider for each constructor argument
 * and asks every provider for a value on each get() call, then passes the values to the
 * constructor through newInstance. The static create method builds a factory from the four
 * providers, and newInstance builds the ViewModel from values that are already resolved.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardConfirm2ViewModel_Factory implements Factory<CardConfirm2ViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public CardConfirm2ViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CardConfirm2ViewModel get() {
    // The provider values are passed in the same order as the ViewModel constructor's parameters:
    // state handle, network checker, API service, user repository.
    return newInstance(stateHandleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get());
  }

  public static CardConfirm2ViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new CardConfirm2ViewModel_Factory(stateHandleProvider, networkCheckerProvider, apiServiceProvider, userRepositoryProvider);
  }

  /**
   * Calls the constructor directly with resolved values, with no providers involved.
   */
  public static CardConfirm2ViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService, LoginUserRepository userRepository) {
    return new CardConfirm2ViewModel(stateHandle, networkChecker, apiService, userRepository);
  }
}
