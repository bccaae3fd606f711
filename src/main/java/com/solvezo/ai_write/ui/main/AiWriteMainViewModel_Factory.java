/*
 * Builds AiWriteMainViewModel for Dagger from four providers, one per constructor argument. get()
 * asks each provider for a value at call time, so every call creates a new view model with current
 * dependencies. create() wraps a set of providers into a factory, and newInstance() calls the
 * constructor directly.
 */
package com.solvezo.ai_write.ui.main;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.ai_write.network.AiWriteService;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiWriteMainViewModel_Factory implements Factory<AiWriteMainViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<AiWriteService> apiServiceProvider;

  private final Provider<LoginUserRepository> loginUserRepositoryProvider;

  public AiWriteMainViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AiWriteService> apiServiceProvider,
      Provider<LoginUserRepository> loginUserRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.loginUserRepositoryProvider = loginUserRepositoryProvider;
  }

  @Override
  public AiWriteMainViewModel get() {
    // The constructor can throw IllegalArgumentException when the handle lacks both a token and
    // credentials, and that exception propagates out of get().
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get(), loginUserRepositoryProvider.get());
  }

  public static AiWriteMainViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> checkerProvider,
      Provider<AiWriteService> apiServiceProvider,
      Provider<LoginUserRepository> loginUserRepositoryProvider) {
    return new AiWriteMainViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider, loginUserRepositoryProvider);
  }

  /**
   * Argument order here must match AiWriteMainViewModel's constructor: handle, network checker,
   * service, repository.
   */
  public static AiWriteMainViewModel newInstance(SavedStateHandle handle, NetworkChecker checker,
      AiWriteService apiService, LoginUserRepository userRepository) {
    return new AiWriteMainViewModel(handle, checker, apiService, userRepository);
  }
}
