/*
 * Builds ScriptDetailViewModel for Dagger from three providers: the saved-state handle, the script
 * repository and a Context. get() asks every provider for a value on each call and passes the
 * values to newInstance, which calls the injected constructor in the same argument order. create
 * only wraps the providers without resolving any of them.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScriptDetailViewModel_Factory implements Factory<ScriptDetailViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ScriptRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptDetailViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider, Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptDetailViewModel get() {
    // Each call constructs a new view model, since nothing is cached in this factory.
    return newInstance(handleProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  public static ScriptDetailViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new ScriptDetailViewModel_Factory(handleProvider, repositoryProvider, contextProvider);
  }

  // Static entry point that constructs the view model directly from dependencies that are already
  // resolved, bypassing the providers.
  public static ScriptDetailViewModel newInstance(SavedStateHandle handle,
      ScriptRepository scriptRepository, Context context) {
    return new ScriptDetailViewModel(handle, scriptRepository, context);
  }
}
