/*
 * Builds MaterialViewModel instances for the dependency graph. Each get() call takes a
 * SavedStateHandle, a NetworkChecker and an AnalyzeService from its providers and passes them to
 * newInstance, which calls the injected constructor. create() wraps the providers in a new
 * factory.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MaterialViewModel_Factory implements Factory<MaterialViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<AnalyzeService> apiServiceProvider;

  public MaterialViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AnalyzeService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MaterialViewModel get() {
    // Providers are read on every call, so each get() builds a separate view model.
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get());
  }

  public static MaterialViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<AnalyzeService> apiServiceProvider) {
    return new MaterialViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider);
  }

  // Lets a caller that already holds the three dependencies build the view model without
  // providers.
  public static MaterialViewModel newInstance(SavedStateHandle handle, NetworkChecker checker,
      AnalyzeService apiService) {
    return new MaterialViewModel(handle, checker, apiService);
  }
}
