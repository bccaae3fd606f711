/*
 * Dagger factory for MessageBoardRepository. get takes one local source and one remote source from
 * their providers on every call and passes them to the constructor through newInstance. create
 * only wraps the two providers, and newInstance lets callers build a repository directly from
 * instances they already have.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardLocalSource;
import com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageBoardRepository_Factory implements Factory<MessageBoardRepository> {
  private final Provider<MessageBoardLocalSource> localProvider;

  private final Provider<MessageBoardRemoteSource> remoteProvider;

  public MessageBoardRepository_Factory(Provider<MessageBoardLocalSource> localProvider,
      Provider<MessageBoardRemoteSource> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public MessageBoardRepository get() {
    // Each call asks both providers again, so whether instances are shared depends on how the
    // providers are scoped.
    return newInstance(localProvider.get(), remoteProvider.get());
  }

  public static MessageBoardRepository_Factory create(
      Provider<MessageBoardLocalSource> localProvider,
      Provider<MessageBoardRemoteSource> remoteProvider) {
    return new MessageBoardRepository_Factory(localProvider, remoteProvider);
  }

  public static MessageBoardRepository newInstance(MessageBoardLocalSource local,
      MessageBoardRemoteSource remote) {
    return new MessageBoardRepository(local, remote);
  }
}
