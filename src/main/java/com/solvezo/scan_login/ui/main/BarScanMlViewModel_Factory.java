/*
 * Builds BarScanMlViewModel for Dagger. get() takes a SavedStateHandle from the provider and
 * passes it to the constructor; create wraps a provider, and newInstance builds directly from a
 * handle.
 */
package com.solvezo.scan_login.ui.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarScanMlViewModel_Factory implements Factory<BarScanMlViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public BarScanMlViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public BarScanMlViewModel get() {
    // The handle is fetched on each call rather than at construction, so each view model gets
    // whatever handle the provider returns at that moment.
    return newInstance(handleProvider.get());
  }

  public static BarScanMlViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider) {
    return new BarScanMlViewModel_Factory(handleProvider);
  }

  public static BarScanMlViewModel newInstance(SavedStateHandle handle) {
    return new BarScanMlViewModel(handle);
  }
}
