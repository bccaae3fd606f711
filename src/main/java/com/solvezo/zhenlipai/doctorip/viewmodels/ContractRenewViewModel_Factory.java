/*
 * Dagger factory for ContractRenewViewModel: it holds providers for the saved state handle and the
 * contract repository, fetches both on each get, and passes them to the constructor. create builds
 * the factory, and newInstance builds the view model from ready values.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractRenewViewModel_Factory implements Factory<ContractRenewViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ContractRepository> repositoryProvider;

  public ContractRenewViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ContractRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContractRenewViewModel get() {
    // Every call returns a new view model instance.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static ContractRenewViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ContractRepository> repositoryProvider) {
    return new ContractRenewViewModel_Factory(handleProvider, repositoryProvider);
  }

  public static ContractRenewViewModel newInstance(SavedStateHandle handle,
      ContractRepository repository) {
    return new ContractRenewViewModel(handle, repository);
  }
}
