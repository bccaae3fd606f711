/*
 * Builds IdCardUploadViewModel for Dagger from three providers. Each call to get pulls a value
 * from every provider and constructs a new view model, so the factory holds no instance itself.
 * create wraps the providers, and newInstance calls the constructor directly for callers that
 * already have the dependencies.
 */
package com.solvezo.verifyui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardUploadViewModel_Factory implements Factory<IdCardUploadViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public IdCardUploadViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<NetworkChecker> networkCheckerProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public IdCardUploadViewModel get() {
    // Provider order must match the constructor: state handle, context, network checker.
    return newInstance(handleProvider.get(), contextProvider.get(), networkCheckerProvider.get());
  }

  public static IdCardUploadViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<NetworkChecker> networkCheckerProvider) {
    return new IdCardUploadViewModel_Factory(handleProvider, contextProvider, networkCheckerProvider);
  }

  public static IdCardUploadViewModel newInstance(SavedStateHandle handle, Context context,
      NetworkChecker networkChecker) {
    return new IdCardUploadViewModel(handle, context, networkChecker);
  }
}
