/*
 * Builds UploadListViewModel instances for Dagger from three providers. get() draws a fresh value
 * from each provider on every call and passes them to newInstance, so each call yields a new view
 * model; create wraps the providers, and newInstance calls the constructor directly for callers
 * that already hold the dependencies.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadListViewModel_Factory implements Factory<UploadListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<UploadRecordRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public UploadListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<UploadRecordRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The provider order must match the constructor's parameters: saved-state handle, record
   * repository, user repository.
   */
  @Override
  public UploadListViewModel get() {
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static UploadListViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider,
      Provider<UploadRecordRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new UploadListViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider);
  }

  public static UploadListViewModel newInstance(SavedStateHandle handle,
      UploadRecordRepository repository, LoginUserRepository userRepository) {
    return new UploadListViewModel(handle, repository, userRepository);
  }
}
