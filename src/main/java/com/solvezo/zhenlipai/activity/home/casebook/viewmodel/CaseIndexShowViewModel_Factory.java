/*
 * Dagger factory for CaseIndexShowViewModel: get pulls a SavedStateHandle from the provider on
 * every call, so each call builds a new view model through newInstance.
 */
package com.solvezo.zhenlipai.activity.home.casebook.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaseIndexShowViewModel_Factory implements Factory<CaseIndexShowViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public CaseIndexShowViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public CaseIndexShowViewModel get() {
    return newInstance(handleProvider.get());
  }

  /**
   * create only wraps the provider; nothing is resolved until get is called.
   */
  public static CaseIndexShowViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new CaseIndexShowViewModel_Factory(handleProvider);
  }

  public static CaseIndexShowViewModel newInstance(SavedStateHandle handle) {
    return new CaseIndexShowViewModel(handle);
  }
}
