/*
 * Builds MultiContractInfoViewModel instances for dependency injection from a provider of
 * SavedStateHandle.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiContractInfoViewModel_Factory implements Factory<MultiContractInfoViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public MultiContractInfoViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public MultiContractInfoViewModel get() {
    // Asks the provider for a handle on every call, so each get() returns a new view model rather
    // than a cached one.
    return newInstance(handleProvider.get());
  }

  public static MultiContractInfoViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new MultiContractInfoViewModel_Factory(handleProvider);
  }

  /**
   * Lets callers that already hold a handle build the view model without a provider.
   */
  public static MultiContractInfoViewModel newInstance(SavedStateHandle handle) {
    return new MultiContractInfoViewModel(handle);
  }
}
