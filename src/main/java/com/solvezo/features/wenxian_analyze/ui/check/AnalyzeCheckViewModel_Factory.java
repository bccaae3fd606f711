/*
 * Dagger factory that builds AnalyzeCheckViewModel from three Providers. create() wraps the
 * providers once. Each get() then resolves every provider and hands the values to newInstance,
 * which calls the constructor. newInstance is static, so code that already holds the dependencies
 * can construct the ViewModel without providers.
 */
package com.solvezo.features.wenxian_analyze.ui.check;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyzeCheckViewModel_Factory implements Factory<AnalyzeCheckViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<AnalyzeService> analyzeServiceProvider;

  public AnalyzeCheckViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> analyzeServiceProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.analyzeServiceProvider = analyzeServiceProvider;
  }

  /**
   * Providers are resolved on each call, so whether two ViewModels share a NetworkChecker or
   * AnalyzeService depends on how those bindings are scoped.
   */
  @Override
  public AnalyzeCheckViewModel get() {
    // Arguments follow the constructor's parameter order: handle, network checker, service.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), analyzeServiceProvider.get());
  }

  public static AnalyzeCheckViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<AnalyzeService> analyzeServiceProvider) {
    return new AnalyzeCheckViewModel_Factory(handleProvider, networkCheckerProvider, analyzeServiceProvider);
  }

  public static AnalyzeCheckViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, AnalyzeService analyzeService) {
    return new AnalyzeCheckViewModel(handle, networkChecker, analyzeService);
  }
}
