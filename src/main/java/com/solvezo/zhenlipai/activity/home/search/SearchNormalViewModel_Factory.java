/*
 * Builds SearchNormalViewModel instances for Dagger. Each call to get pulls a fresh Context and
 * SavedStateHandle from the two providers and hands them to newInstance. create only wraps the
 * providers, so nothing is resolved until get runs.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchNormalViewModel_Factory implements Factory<SearchNormalViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> handleProvider;

  public SearchNormalViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> handleProvider) {
    this.contextProvider = contextProvider;
    this.handleProvider = handleProvider;
  }

  @Override
  public SearchNormalViewModel get() {
    return newInstance(contextProvider.get(), handleProvider.get());
  }

  public static SearchNormalViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> handleProvider) {
    return new SearchNormalViewModel_Factory(contextProvider, handleProvider);
  }

  // Calls the constructor directly, so a caller that already holds both arguments can skip the
  // providers.
  public static SearchNormalViewModel newInstance(Context context, SavedStateHandle handle) {
    return new SearchNormalViewModel(context, handle);
  }
}
