/*
 * Builds DownloadListViewModel instances for Dagger from three providers: the saved-state handle,
 * the download record repository and the login user repository. get() asks each provider for a
 * value on every call and passes the values to newInstance, which calls the constructor, so each
 * get() yields a new view model. create is a static shortcut for the constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadListViewModel_Factory implements Factory<DownloadListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<DownloadRecordRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public DownloadListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<DownloadRecordRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DownloadListViewModel get() {
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static DownloadListViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<DownloadRecordRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new DownloadListViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider);
  }

  /**
   * Static entry point that calls the constructor directly, so callers that already hold the three
   * dependencies can skip the providers.
   */
  public static DownloadListViewModel newInstance(SavedStateHandle stateHandle,
      DownloadRecordRepository repository, LoginUserRepository loginUserRepository) {
    return new DownloadListViewModel(stateHandle, repository, loginUserRepository);
  }
}
