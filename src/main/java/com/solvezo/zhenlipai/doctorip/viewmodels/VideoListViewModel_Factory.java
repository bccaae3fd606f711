/*
 * Builds VideoListViewModel instances for Dagger from three providers. get() draws a fresh value
 * from each provider on every call and passes them to newInstance, so each call yields a new view
 * model; create wraps the providers, and newInstance calls the constructor directly for callers
 * that already hold the dependencies.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoListViewModel_Factory implements Factory<VideoListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<VideoListRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public VideoListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * The provider order must match the constructor's parameters: saved-state handle, list
   * repository, user repository.
   */
  @Override
  public VideoListViewModel get() {
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static VideoListViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider,
      Provider<VideoListRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new VideoListViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider);
  }

  public static VideoListViewModel newInstance(SavedStateHandle handle,
      VideoListRepository repository, LoginUserRepository userRepository) {
    return new VideoListViewModel(handle, repository, userRepository);
  }
}
