/*
 * Dagger factory that builds MainProjectInfoViewModel from three providers. Each get() call draws
 * the saved-state handle, network checker and service and passes them to the constructor through
 * newInstance, so each call returns a new view model. create wraps the providers, and newInstance
 * serves callers that already hold the values.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainProjectInfoViewModel_Factory implements Factory<MainProjectInfoViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  public MainProjectInfoViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainProjectInfoViewModel get() {
    // The arguments follow this constructor's order (handle, checker, service), which puts the
    // checker before the service, unlike IdCardViewModel.
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get());
  }

  public static MainProjectInfoViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider) {
    return new MainProjectInfoViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider);
  }

  public static MainProjectInfoViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService) {
    return new MainProjectInfoViewModel(stateHandle, networkChecker, apiService);
  }
}
