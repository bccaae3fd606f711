/*
 * Builds TemplateChooseViewModel instances from a provider of SavedStateHandle. get() reads the
 * provider on each call and returns a new ViewModel, and the static create and newInstance methods
 * wrap the two constructors.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateChooseViewModel_Factory implements Factory<TemplateChooseViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  public TemplateChooseViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider) {
    this.stateHandleProvider = stateHandleProvider;
  }

  @Override
  public TemplateChooseViewModel get() {
    return newInstance(stateHandleProvider.get());
  }

  public static TemplateChooseViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider) {
    return new TemplateChooseViewModel_Factory(stateHandleProvider);
  }

  public static TemplateChooseViewModel newInstance(SavedStateHandle stateHandle) {
    return new TemplateChooseViewModel(stateHandle);
  }
}
