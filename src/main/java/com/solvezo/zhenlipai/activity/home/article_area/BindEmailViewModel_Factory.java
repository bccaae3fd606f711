/*
 * Builds BindEmailViewModel instances from three providers for the injection graph. create() only
 * stores the providers. Each get() asks every provider for a value and hands them to
 * newInstance(), which calls the constructor directly, so every get() yields a new view model.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindEmailViewModel_Factory implements Factory<BindEmailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<AnalyzeService> analyzeServiceProvider;

  public BindEmailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AnalyzeService> analyzeServiceProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.analyzeServiceProvider = analyzeServiceProvider;
  }

  @Override
  public BindEmailViewModel get() {
    // Providers are read in constructor-parameter order, and this order must stay in step with
    // BindEmailViewModel's constructor.
    return newInstance(handleProvider.get(), checkerProvider.get(), analyzeServiceProvider.get());
  }

  public static BindEmailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AnalyzeService> analyzeServiceProvider) {
    return new BindEmailViewModel_Factory(handleProvider, checkerProvider, analyzeServiceProvider);
  }

  /**
   * A static path that skips the providers, for callers that already hold all three dependencies.
   */
  public static BindEmailViewModel newInstance(SavedStateHandle handle, NetworkChecker checker,
      AnalyzeService analyzeService) {
    return new BindEmailViewModel(handle, checker, analyzeService);
  }
}
