/*
 * Builds CardConfirmViewModel for Dagger from four providers. get() pulls one instance from each
 * provider and passes them through newInstance. create and newInstance give callers the same two
 * steps without a factory instance.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardConfirmViewModel_Factory implements Factory<CardConfirmViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public CardConfirmViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CardConfirmViewModel get() {
    return newInstance(stateHandleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor, kept as a static entry point.
   */
  public static CardConfirmViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new CardConfirmViewModel_Factory(stateHandleProvider, networkCheckerProvider, apiServiceProvider, userRepositoryProvider);
  }

  /**
   * Passes the arguments straight to the view model's injected constructor.
   */
  public static CardConfirmViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker checker, VideoService apiService, LoginUserRepository userRepository) {
    return new CardConfirmViewModel(stateHandle, checker, apiService, userRepository);
  }
}
