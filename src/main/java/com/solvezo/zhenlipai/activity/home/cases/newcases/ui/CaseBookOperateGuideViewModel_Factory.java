/*
 * Dagger factory for the guide view model. get takes a SavedStateHandle from the stored provider
 * and passes it to newInstance, which calls the constructor. create wraps a provider in a new
 * factory.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaseBookOperateGuideViewModel_Factory implements Factory<CaseBookOperateGuideViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  public CaseBookOperateGuideViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public CaseBookOperateGuideViewModel get() {
    // Each get call builds a fresh view model.
    return newInstance(handleProvider.get());
  }

  public static CaseBookOperateGuideViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider) {
    return new CaseBookOperateGuideViewModel_Factory(handleProvider);
  }

  public static CaseBookOperateGuideViewModel newInstance(SavedStateHandle handle) {
    return new CaseBookOperateGuideViewModel(handle);
  }
}
