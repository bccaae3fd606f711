/*
 * Builds UploadTaskViewModel instances for dependency injection. Each get() takes a
 * SavedStateHandle and an UploadLocalDataSource from the stored providers and passes them to
 * newInstance, which calls the constructor. create() wraps two providers in a new factory, and
 * newInstance serves callers that already hold both values.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadTaskViewModel_Factory implements Factory<UploadTaskViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<UploadLocalDataSource> localDataSourceProvider;

  public UploadTaskViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<UploadLocalDataSource> localDataSourceProvider) {
    this.handleProvider = handleProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public UploadTaskViewModel get() {
    // Both providers are asked again on every get(), so whether the handle or data source is
    // shared depends on how those providers are scoped.
    return newInstance(handleProvider.get(), localDataSourceProvider.get());
  }

  public static UploadTaskViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<UploadLocalDataSource> localDataSourceProvider) {
    return new UploadTaskViewModel_Factory(handleProvider, localDataSourceProvider);
  }

  public static UploadTaskViewModel newInstance(SavedStateHandle handle,
      UploadLocalDataSource localDataSource) {
    return new UploadTaskViewModel(handle, localDataSource);
  }
}
