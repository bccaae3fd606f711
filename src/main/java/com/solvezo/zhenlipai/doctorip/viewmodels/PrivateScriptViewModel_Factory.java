/*
 * Dagger factory for PrivateScriptViewModel: get() resolves the ScriptRepository provider on each
 * call and passes the result to newInstance, which calls the constructor, and create() wraps a
 * given provider in a new factory.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateScriptViewModel_Factory implements Factory<PrivateScriptViewModel> {
  private final Provider<ScriptRepository> repositoryProvider;

  public PrivateScriptViewModel_Factory(Provider<ScriptRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrivateScriptViewModel get() {
    // A new view model is built per call; only the repository provider's scope decides whether
    // those view models share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static PrivateScriptViewModel_Factory create(Provider<ScriptRepository> repositoryProvider) {
    return new PrivateScriptViewModel_Factory(repositoryProvider);
  }

  public static PrivateScriptViewModel newInstance(ScriptRepository repository) {
    return new PrivateScriptViewModel(repository);
  }
}
