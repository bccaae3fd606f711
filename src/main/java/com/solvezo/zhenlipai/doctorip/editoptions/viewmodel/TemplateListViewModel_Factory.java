/*
 * Builds TemplateListViewModel instances for dependency injection by pulling a SavedStateHandle, a
 * VideoService and a NetworkChecker from providers and passing them to the constructor.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public TemplateListViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public TemplateListViewModel get() {
    return newInstance(stateHandleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  /**
   * Static counterpart to the constructor; it keeps no state and returns a new factory each time.
   */
  public static TemplateListViewModel_Factory create(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new TemplateListViewModel_Factory(stateHandleProvider, apiServiceProvider, networkCheckerProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold the three dependencies can skip
   * the providers.
   */
  public static TemplateListViewModel newInstance(SavedStateHandle stateHandle,
      VideoService apiService, NetworkChecker networkChecker) {
    return new TemplateListViewModel(stateHandle, apiService, networkChecker);
  }
}
