/*
 * Dagger factory that builds MultiCardConfirm3ViewModel from four Providers. create wraps the
 * providers in a factory, get pulls a current value from each provider and passes them to
 * newInstance, and newInstance calls the constructor directly.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiCardConfirm3ViewModel_Factory implements Factory<MultiCardConfirm3ViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public MultiCardConfirm3ViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MultiCardConfirm3ViewModel get() {
    // Each call builds a new ViewModel. The arguments go to newInstance in the order the
    // constructor expects: state handle, network checker, service, user repository.
    return newInstance(stateHandleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get());
  }

  public static MultiCardConfirm3ViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new MultiCardConfirm3ViewModel_Factory(stateHandleProvider, networkCheckerProvider, apiServiceProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers.
   */
  public static MultiCardConfirm3ViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService, LoginUserRepository userRepository) {
    return new MultiCardConfirm3ViewModel(stateHandle, networkChecker, apiService, userRepository);
  }
}
