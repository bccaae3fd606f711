/*
 * Builds MultiIdCardUploadViewModel for Dagger from providers for the saved-state handle, a
 * Context and the network checker. Each get() calls every provider again and constructs a new view
 * model.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiIdCardUploadViewModel_Factory implements Factory<MultiIdCardUploadViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  /**
   * Only keeps the providers, so nothing is resolved until get() runs.
   */
  public MultiIdCardUploadViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<NetworkChecker> networkCheckerProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public MultiIdCardUploadViewModel get() {
    return newInstance(handleProvider.get(), contextProvider.get(), networkCheckerProvider.get());
  }

  public static MultiIdCardUploadViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<Context> contextProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new MultiIdCardUploadViewModel_Factory(handleProvider, contextProvider, networkCheckerProvider);
  }

  /**
   * Passes the arguments to the constructor in this order: handle, context, network checker. get()
   * reaches the constructor through this same method.
   */
  public static MultiIdCardUploadViewModel newInstance(SavedStateHandle handle, Context context,
      NetworkChecker networkChecker) {
    return new MultiIdCardUploadViewModel(handle, context, networkChecker);
  }
}
