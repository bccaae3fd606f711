/*
 * Builds DesktopLoginShowViewModel for Dagger by pulling a SavedStateHandle and a Context from its
 * two providers on every get call, so each call constructs a new ViewModel. create wraps the
 * providers in a factory, and newInstance calls the constructor directly, which also starts the
 * config load.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesktopLoginShowViewModel_Factory implements Factory<DesktopLoginShowViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  public DesktopLoginShowViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DesktopLoginShowViewModel get() {
    return newInstance(handleProvider.get(), contextProvider.get());
  }

  public static DesktopLoginShowViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider) {
    return new DesktopLoginShowViewModel_Factory(handleProvider, contextProvider);
  }

  public static DesktopLoginShowViewModel newInstance(SavedStateHandle handle, Context context) {
    return new DesktopLoginShowViewModel(handle, context);
  }
}
