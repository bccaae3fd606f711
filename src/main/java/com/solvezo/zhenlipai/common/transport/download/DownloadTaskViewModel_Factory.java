/*
 * Builds DownloadTaskViewModel for the dependency graph from two providers, one for the
 * SavedStateHandle and one for the local data source. get pulls a value from each provider and
 * calls the constructor, so the key checks and the query setup run on every call.
 */
package com.solvezo.zhenlipai.common.transport.download;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadTaskViewModel_Factory implements Factory<DownloadTaskViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<DownloadLocalDataSource> localDataSourceProvider;

  public DownloadTaskViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<DownloadLocalDataSource> localDataSourceProvider) {
    this.handleProvider = handleProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public DownloadTaskViewModel get() {
    return newInstance(handleProvider.get(), localDataSourceProvider.get());
  }

  public static DownloadTaskViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<DownloadLocalDataSource> localDataSourceProvider) {
    return new DownloadTaskViewModel_Factory(handleProvider, localDataSourceProvider);
  }

  // Builds the view model directly from ready values without the providers; like the constructor,
  // it throws IllegalArgumentException when either key is missing from the handle.
  public static DownloadTaskViewModel newInstance(SavedStateHandle savedStateHandle,
      DownloadLocalDataSource localDataSource) {
    return new DownloadTaskViewModel(savedStateHandle, localDataSource);
  }
}
