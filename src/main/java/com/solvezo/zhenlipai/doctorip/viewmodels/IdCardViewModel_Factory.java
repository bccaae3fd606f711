/*
 * Dagger factory that builds IdCardViewModel from three providers. Each get() call pulls a value
 * from every provider and passes them to the constructor through newInstance, so each call returns
 * a new view model. create wraps the providers, and newInstance lets callers build one from values
 * they already hold.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardViewModel_Factory implements Factory<IdCardViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public IdCardViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public IdCardViewModel get() {
    // Provider values are drawn in the constructor's order: state handle, service, then network
    // checker.
    return newInstance(stateHandleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static IdCardViewModel_Factory create(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new IdCardViewModel_Factory(stateHandleProvider, apiServiceProvider, networkCheckerProvider);
  }

  public static IdCardViewModel newInstance(SavedStateHandle stateHandle, VideoService apiService,
      NetworkChecker networkChecker) {
    return new IdCardViewModel(stateHandle, apiService, networkChecker);
  }
}
