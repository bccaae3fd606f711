/*
 * Builds TaskCoverUploadViewModel for dependency injection. It keeps one Provider for each
 * constructor argument, and on every get() it pulls a value from each provider and passes the
 * three to newInstance, which calls the constructor. The static create wraps a set of providers in
 * a new factory. Callers that already hold the arguments can use newInstance and skip the
 * providers.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskCoverUploadViewModel_Factory implements Factory<TaskCoverUploadViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<QiniuOssUploader> uploaderProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public TaskCoverUploadViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<QiniuOssUploader> uploaderProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.uploaderProvider = uploaderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TaskCoverUploadViewModel get() {
    // Provider order must match the constructor: state handle, uploader, then user repository.
    return newInstance(stateHandleProvider.get(), uploaderProvider.get(), userRepositoryProvider.get());
  }

  public static TaskCoverUploadViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider, Provider<QiniuOssUploader> uploaderProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new TaskCoverUploadViewModel_Factory(stateHandleProvider, uploaderProvider, userRepositoryProvider);
  }

  public static TaskCoverUploadViewModel newInstance(SavedStateHandle stateHandle,
      QiniuOssUploader uploader, LoginUserRepository userRepository) {
    return new TaskCoverUploadViewModel(stateHandle, uploader, userRepository);
  }
}
