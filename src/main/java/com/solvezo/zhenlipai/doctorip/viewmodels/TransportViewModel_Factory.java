/*
 * Builds TransportViewModel for dependency injection from two providers, the state handle and the
 * repository. Each get() pulls a value from both and passes them to newInstance, which calls the
 * constructor directly. The static create wraps the providers in a new factory.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.TransportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportViewModel_Factory implements Factory<TransportViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<TransportRepository> repositoryProvider;

  public TransportViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<TransportRepository> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransportViewModel get() {
    // Argument order must match the constructor: handle first, repository second.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static TransportViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<TransportRepository> repositoryProvider) {
    return new TransportViewModel_Factory(handleProvider, repositoryProvider);
  }

  public static TransportViewModel newInstance(SavedStateHandle handle,
      TransportRepository repository) {
    return new TransportViewModel(handle, repository);
  }
}
