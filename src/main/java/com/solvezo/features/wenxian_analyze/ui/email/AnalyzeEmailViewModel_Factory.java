/*
 * Creates AnalyzeEmailViewModel for Dagger from three providers: one for the saved state handle,
 * one for the network checker and one for the analysis service. Each get call takes a value from
 * all three and builds a new view model through newInstance, so the providers decide whether
 * dependencies are shared or fresh.
 */
package com.solvezo.features.wenxian_analyze.ui.email;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyzeEmailViewModel_Factory implements Factory<AnalyzeEmailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<AnalyzeService> apiServiceProvider;

  public AnalyzeEmailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AnalyzeEmailViewModel get() {
    // The arguments follow the constructor's order: handle, checker, then service.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get());
  }

  public static AnalyzeEmailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> apiServiceProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new AnalyzeEmailViewModel_Factory(handleProvider, networkCheckerProvider, apiServiceProvider);
  }

  public static AnalyzeEmailViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, AnalyzeService apiService) {
    return new AnalyzeEmailViewModel(handle, networkChecker, apiService);
  }
}
