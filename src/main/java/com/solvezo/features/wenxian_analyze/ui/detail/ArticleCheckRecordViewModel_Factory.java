/*
 * Builds ArticleCheckRecordViewModel instances for the dependency graph. create stores one
 * Provider per constructor argument. Each get call pulls a value from all three providers and
 * hands them to newInstance, which calls the constructor.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleCheckRecordViewModel_Factory implements Factory<ArticleCheckRecordViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<AnalyzeService> serviceProvider;

  public ArticleCheckRecordViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AnalyzeService> serviceProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ArticleCheckRecordViewModel get() {
    // Providers are asked on every call, so whether a dependency is shared between view models is
    // decided by its provider, not here.
    return newInstance(handleProvider.get(), checkerProvider.get(), serviceProvider.get());
  }

  public static ArticleCheckRecordViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> checkerProvider,
      Provider<AnalyzeService> serviceProvider) {
    return new ArticleCheckRecordViewModel_Factory(handleProvider, checkerProvider, serviceProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can build the view model without any
   * providers.
   */
  public static ArticleCheckRecordViewModel newInstance(SavedStateHandle savedStateHandle,
      NetworkChecker networkChecker, AnalyzeService analyzeService) {
    return new ArticleCheckRecordViewModel(savedStateHandle, networkChecker, analyzeService);
  }
}
