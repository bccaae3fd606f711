/*
 * Dagger factory for UserViewModel: get asks both providers for a SavedStateHandle and a
 * LoginUserRepository and passes them through newInstance to the constructor. The static create
 * builds the factory from the providers, and newInstance builds a view model directly from ready
 * values.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<LoginUserRepository> repositoryProvider;

  public UserViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<LoginUserRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static UserViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<LoginUserRepository> repositoryProvider) {
    return new UserViewModel_Factory(handleProvider, repositoryProvider);
  }

  public static UserViewModel newInstance(SavedStateHandle handle,
      LoginUserRepository repository) {
    return new UserViewModel(handle, repository);
  }
}
