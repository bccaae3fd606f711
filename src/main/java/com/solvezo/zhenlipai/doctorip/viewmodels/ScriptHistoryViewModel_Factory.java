/*
 * Builds ScriptHistoryViewModel for Dagger from a repository provider and a Context provider.
 * get() resolves both providers on every call and hands them to newInstance, so each call yields a
 * separate view model. create only stores the providers.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScriptHistoryViewModel_Factory implements Factory<ScriptHistoryViewModel> {
  private final Provider<ScriptHistoryRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptHistoryViewModel_Factory(Provider<ScriptHistoryRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptHistoryViewModel get() {
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static ScriptHistoryViewModel_Factory create(
      Provider<ScriptHistoryRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new ScriptHistoryViewModel_Factory(repositoryProvider, contextProvider);
  }

  // Constructs the view model directly from dependencies that are already resolved, in the same
  // order as the injected constructor.
  public static ScriptHistoryViewModel newInstance(ScriptHistoryRepository repository,
      Context context) {
    return new ScriptHistoryViewModel(repository, context);
  }
}
