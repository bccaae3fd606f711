/*
 * Builds TemplateCategoryViewModel instances from three providers: the saved state handle, the
 * video service and the network checker. get() reads each provider once per call and passes the
 * values to newInstance. Each call therefore creates a new ViewModel, which starts its own
 * category request. create and newInstance are static helpers that wrap the constructors of the
 * factory and of the ViewModel.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateCategoryViewModel_Factory implements Factory<TemplateCategoryViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public TemplateCategoryViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public TemplateCategoryViewModel get() {
    // The provider order must match the ViewModel constructor: state handle, service, checker.
    return newInstance(stateHandleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static TemplateCategoryViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider, Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new TemplateCategoryViewModel_Factory(stateHandleProvider, apiServiceProvider, networkCheckerProvider);
  }

  public static TemplateCategoryViewModel newInstance(SavedStateHandle stateHandle,
      VideoService apiService, NetworkChecker networkChecker) {
    return new TemplateCategoryViewModel(stateHandle, apiService, networkChecker);
  }
}
