/*
 * Creates VideoTaskViewModel for the injector. get() asks each provider for its value every time
 * it runs, then delegates to newInstance, which invokes the constructor. create() only stores the
 * two providers.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.VideoTaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoTaskViewModel_Factory implements Factory<VideoTaskViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<VideoTaskRepository> repositoryProvider;

  public VideoTaskViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<VideoTaskRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoTaskViewModel get() {
    // Arguments go in constructor order: handle, then repository.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static VideoTaskViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<VideoTaskRepository> repositoryProvider) {
    return new VideoTaskViewModel_Factory(handleProvider, repositoryProvider);
  }

  public static VideoTaskViewModel newInstance(SavedStateHandle handle,
      VideoTaskRepository repository) {
    return new VideoTaskViewModel(handle, repository);
  }
}
