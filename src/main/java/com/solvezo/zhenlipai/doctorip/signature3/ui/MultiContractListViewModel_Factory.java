/*
 * Dagger Factory that builds MultiContractListViewModel from three providers: the saved-state
 * handle, the API service and the network checker.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiContractListViewModel_Factory implements Factory<MultiContractListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public MultiContractListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.handleProvider = handleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public MultiContractListViewModel get() {
    // Each get() asks every provider again and returns a new view model. It never caches one.
    return newInstance(handleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  /**
   * Wraps the three providers without calling them; values are fetched only when get() runs.
   */
  public static MultiContractListViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new MultiContractListViewModel_Factory(handleProvider, apiServiceProvider, networkCheckerProvider);
  }

  /**
   * Builds a view model directly from ready values, without any providers.
   */
  public static MultiContractListViewModel newInstance(SavedStateHandle handle,
      VideoService apiService, NetworkChecker networkChecker) {
    return new MultiContractListViewModel(handle, apiService, networkChecker);
  }
}
