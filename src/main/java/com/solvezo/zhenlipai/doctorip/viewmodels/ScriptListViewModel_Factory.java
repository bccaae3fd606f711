/*
 * Builds ScriptListViewModel instances from three providers: a saved-state handle, a script
 * repository and a login-user repository. Each get() call pulls one fresh value from each provider
 * and passes the three to the constructor through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are only stored at construction; none is queried until get() runs.
 */
public final class ScriptListViewModel_Factory implements Factory<ScriptListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ScriptRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public ScriptListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ScriptListViewModel get() {
    // Every call creates a new ViewModel, so anything the constructor reads, such as the login
    // user, is read again each time.
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Only wraps the providers; no ViewModel is built until get() is called.
   */
  public static ScriptListViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new ScriptListViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider);
  }

  /**
   * Constructs directly from concrete values, bypassing the providers; it throws
   * IllegalArgumentException if the handle lacks "listType".
   */
  public static ScriptListViewModel newInstance(SavedStateHandle handle,
      ScriptRepository repository, LoginUserRepository userRepository) {
    return new ScriptListViewModel(handle, repository, userRepository);
  }
}
