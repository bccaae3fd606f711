/*
 * Dagger factory for MessageBoardViewModel. get pulls a SavedStateHandle, a repository and a
 * login-user repository from their providers on every call and builds a new view model with them.
 * create only stores the providers, and newInstance calls the injected constructor directly.
 * Building the view model also starts its message load, so each call to get starts a load of its
 * own.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageBoardViewModel_Factory implements Factory<MessageBoardViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<MessageBoardRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public MessageBoardViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<MessageBoardRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MessageBoardViewModel get() {
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  public static MessageBoardViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<MessageBoardRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new MessageBoardViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider);
  }

  public static MessageBoardViewModel newInstance(SavedStateHandle savedStateHandle,
      MessageBoardRepository repository, LoginUserRepository loginUserRepository) {
    return new MessageBoardViewModel(savedStateHandle, repository, loginUserRepository);
  }
}
