/*
 * Dagger factory for ContractListViewModel: it holds providers for the contract repository and the
 * login user repository, asks each for a value only when get is called, then passes both to the
 * constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractListViewModel_Factory implements Factory<ContractListViewModel> {
  private final Provider<ContractRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public ContractListViewModel_Factory(Provider<ContractRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ContractListViewModel get() {
    // Each call builds a new view model and calls get on both providers again.
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * create wraps the two providers, while newInstance below builds directly from ready values.
   */
  public static ContractListViewModel_Factory create(
      Provider<ContractRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new ContractListViewModel_Factory(repositoryProvider, userRepositoryProvider);
  }

  public static ContractListViewModel newInstance(ContractRepository repository,
      LoginUserRepository userRepository) {
    return new ContractListViewModel(repository, userRepository);
  }
}
