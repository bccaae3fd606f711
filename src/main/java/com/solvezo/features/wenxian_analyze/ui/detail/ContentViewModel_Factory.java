/*
 * Builds ContentViewModel instances for Dagger. Each get call takes a SavedStateHandle from the
 * provider and passes it through newInstance to the constructor.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentViewModel_Factory implements Factory<ContentViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public ContentViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ContentViewModel get() {
    return newInstance(handleProvider.get());
  }

  /**
   * Only stores the provider, so no handle is read until get is called.
   */
  public static ContentViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new ContentViewModel_Factory(handleProvider);
  }

  public static ContentViewModel newInstance(SavedStateHandle handle) {
    return new ContentViewModel(handle);
  }
}
