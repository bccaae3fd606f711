/*
 * Creates SignIdentifyViewModel instances for dependency injection. get() takes a repository from
 * the provider on every call and passes it to the constructor, so each call to get() yields a new
 * ViewModel. The static create and newInstance methods build the factory or a ViewModel without an
 * existing instance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.doctorip.repositories.SignIdentifyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignIdentifyViewModel_Factory implements Factory<SignIdentifyViewModel> {
  private final Provider<SignIdentifyRepository> repositoryProvider;

  public SignIdentifyViewModel_Factory(Provider<SignIdentifyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignIdentifyViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SignIdentifyViewModel_Factory create(
      Provider<SignIdentifyRepository> repositoryProvider) {
    return new SignIdentifyViewModel_Factory(repositoryProvider);
  }

  public static SignIdentifyViewModel newInstance(SignIdentifyRepository repository) {
    return new SignIdentifyViewModel(repository);
  }
}
