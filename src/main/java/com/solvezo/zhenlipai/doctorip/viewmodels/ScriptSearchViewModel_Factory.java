/*
 * Builds ScriptSearchViewModel instances for Dagger. Four Provider fields supply the constructor
 * arguments, and get() asks each provider for a value on every call before handing the values to
 * newInstance. create() is the static entry point that wraps the providers. newInstance is the
 * single place that calls the constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScriptSearchViewModel_Factory implements Factory<ScriptSearchViewModel> {
  // Providers are held instead of values, so each get() resolves its dependencies at that moment
  // rather than when the factory was created.
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ScriptRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptSearchViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptSearchViewModel get() {
    // Arguments are fetched in constructor order: handle, repository, user repository, then
    // context. The constructor immediately reads the login user and the saved-state script type,
    // so those providers must be ready whenever get() runs.
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), contextProvider.get());
  }

  public static ScriptSearchViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    return new ScriptSearchViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider, contextProvider);
  }

  public static ScriptSearchViewModel newInstance(SavedStateHandle handle,
      ScriptRepository repository, LoginUserRepository userRepository, Context context) {
    return new ScriptSearchViewModel(handle, repository, userRepository, context);
  }
}
