/*
 * Builds ScriptCategoryViewModel for Dagger from providers for the script repository and the
 * login-user repository. Each get() resolves both providers again and calls the constructor, which
 * reads the login user right away.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptCategoryViewModel_Factory implements Factory<ScriptCategoryViewModel> {
  private final Provider<ScriptRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public ScriptCategoryViewModel_Factory(Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ScriptCategoryViewModel get() {
    // Because the ViewModel reads the user id in its constructor, the user at this moment is the
    // one it keeps for its whole life.
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ScriptCategoryViewModel_Factory create(
      Provider<ScriptRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new ScriptCategoryViewModel_Factory(repositoryProvider, userRepositoryProvider);
  }

  // Static construction path that takes ready-made dependencies without going through the
  // providers.
  public static ScriptCategoryViewModel newInstance(ScriptRepository repository,
      LoginUserRepository userRepository) {
    return new ScriptCategoryViewModel(repository, userRepository);
  }
}
