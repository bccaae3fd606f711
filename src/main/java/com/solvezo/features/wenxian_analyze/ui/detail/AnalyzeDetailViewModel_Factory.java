/*
 * Supplies AnalyzeDetailViewModel instances to Dagger. It keeps one Provider per constructor
 * argument, and each get() takes a fresh value from every provider and passes them to newInstance,
 * which calls the injected constructor. create wraps the three providers in a factory. newInstance
 * builds the view model directly from values that are already in hand.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyzeDetailViewModel_Factory implements Factory<AnalyzeDetailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<AnalyzeService> apiServiceProvider;

  public AnalyzeDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AnalyzeDetailViewModel get() {
    // Arguments go in the constructor's order: handle, network checker, then service.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get());
  }

  public static AnalyzeDetailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> apiServiceProvider) {
    return new AnalyzeDetailViewModel_Factory(handleProvider, networkCheckerProvider, apiServiceProvider);
  }

  public static AnalyzeDetailViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, AnalyzeService apiService) {
    return new AnalyzeDetailViewModel(handle, networkChecker, apiService);
  }
}
