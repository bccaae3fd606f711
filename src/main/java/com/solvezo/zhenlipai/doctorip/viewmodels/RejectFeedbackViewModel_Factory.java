/*
 * Dagger factory for RejectFeedbackViewModel: it keeps providers for the saved-state handle and
 * SignatureRepository, and get() resolves both on each call and passes them to newInstance, which
 * calls the constructor. create() builds the factory from the two providers.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RejectFeedbackViewModel_Factory implements Factory<RejectFeedbackViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<SignatureRepository> repositoryProvider;

  public RejectFeedbackViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<SignatureRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RejectFeedbackViewModel get() {
    // Any exception the constructor throws, such as the one for a missing plan id, comes straight
    // out of get(), because nothing here catches it.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static RejectFeedbackViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<SignatureRepository> repositoryProvider) {
    return new RejectFeedbackViewModel_Factory(handleProvider, repositoryProvider);
  }

  public static RejectFeedbackViewModel newInstance(SavedStateHandle stateHandle,
      SignatureRepository repository) {
    return new RejectFeedbackViewModel(stateHandle, repository);
  }
}
