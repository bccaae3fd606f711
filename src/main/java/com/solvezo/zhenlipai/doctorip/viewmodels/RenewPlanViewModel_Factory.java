/*
 * Builds RenewPlanViewModel for Dagger from two providers, the saved state handle and the
 * signature repository. Each get() asks both providers again and constructs a fresh ViewModel.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RenewPlanViewModel_Factory implements Factory<RenewPlanViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<SignatureRepository> repositoryProvider;

  public RenewPlanViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<SignatureRepository> repositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RenewPlanViewModel get() {
    // No caching happens here, so repeated get() calls return distinct ViewModel instances whose
    // dependencies follow the providers' own scoping.
    return newInstance(stateHandleProvider.get(), repositoryProvider.get());
  }

  public static RenewPlanViewModel_Factory create(Provider<SavedStateHandle> stateHandleProvider,
      Provider<SignatureRepository> repositoryProvider) {
    return new RenewPlanViewModel_Factory(stateHandleProvider, repositoryProvider);
  }

  // newInstance is a static path that builds the ViewModel from values already in hand, without
  // going through the providers.
  public static RenewPlanViewModel newInstance(SavedStateHandle stateHandle,
      SignatureRepository repository) {
    return new RenewPlanViewModel(stateHandle, repository);
  }
}
