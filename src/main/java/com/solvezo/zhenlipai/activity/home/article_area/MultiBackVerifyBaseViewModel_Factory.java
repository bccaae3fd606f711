/*
 * Builds MultiBackVerifyBaseViewModel instances from providers of a saved-state handle, a Context
 * and a network checker. create() stores the providers. Each get() reads one value from each
 * provider and calls newInstance(), which invokes the constructor, so each get() produces a
 * separate view model.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiBackVerifyBaseViewModel_Factory implements Factory<MultiBackVerifyBaseViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public MultiBackVerifyBaseViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<Context> contextProvider, Provider<NetworkChecker> networkCheckerProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.contextProvider = contextProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public MultiBackVerifyBaseViewModel get() {
    // The arguments follow the constructor order of handle, then context, then checker, which
    // differs from the field order in the view model.
    return newInstance(stateHandleProvider.get(), contextProvider.get(), networkCheckerProvider.get());
  }

  public static MultiBackVerifyBaseViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider, Provider<Context> contextProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new MultiBackVerifyBaseViewModel_Factory(stateHandleProvider, contextProvider, networkCheckerProvider);
  }

  /**
   * Builds directly from dependencies already in hand, skipping the providers.
   */
  public static MultiBackVerifyBaseViewModel newInstance(SavedStateHandle handle, Context context,
      NetworkChecker networkChecker) {
    return new MultiBackVerifyBaseViewModel(handle, context, networkChecker);
  }
}
