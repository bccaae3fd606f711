/*
 * Builds ProgressDialogViewModel instances for dependency injection: get asks the SavedStateHandle
 * provider for a handle on every call and passes it to newInstance, which calls the constructor
 * directly, while create wraps a given provider in a new factory.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ProgressDialogViewModel_Factory implements Factory<ProgressDialogViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public ProgressDialogViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ProgressDialogViewModel get() {
    // Each call yields a new view model instance.
    return newInstance(handleProvider.get());
  }

  public static ProgressDialogViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new ProgressDialogViewModel_Factory(handleProvider);
  }

  public static ProgressDialogViewModel newInstance(SavedStateHandle handle) {
    return new ProgressDialogViewModel(handle);
  }
}
