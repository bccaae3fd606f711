/*
 * Dagger factory that builds MultiContractLogicViewModel from three providers. get() pulls a value
 * from each provider and passes them to newInstance, which calls the injected constructor. create
 * wraps the providers, while the static newInstance serves callers that already hold the
 * dependencies.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiContractLogicViewModel_Factory implements Factory<MultiContractLogicViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  public MultiContractLogicViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Each call constructs a new view model and calls get() on all three providers again.
   */
  @Override
  public MultiContractLogicViewModel get() {
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get());
  }

  public static MultiContractLogicViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider) {
    return new MultiContractLogicViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider);
  }

  /**
   * Argument order matches the constructor: state handle, network checker, API service.
   */
  public static MultiContractLogicViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService) {
    return new MultiContractLogicViewModel(stateHandle, networkChecker, apiService);
  }
}
