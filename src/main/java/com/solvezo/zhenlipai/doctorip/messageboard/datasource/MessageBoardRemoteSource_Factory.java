/*
 * Dagger factory for MessageBoardRemoteSource. It holds providers for the VideoService and the
 * NetworkChecker, and hands both to newInstance, which calls the injectable constructor. create
 * builds the factory from the two providers.
 */
package com.solvezo.zhenlipai.doctorip.messageboard.datasource;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageBoardRemoteSource_Factory implements Factory<MessageBoardRemoteSource> {
  private final Provider<VideoService> serviceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public MessageBoardRemoteSource_Factory(
      Provider<VideoService> serviceProvider, Provider<NetworkChecker> checkerProvider) {
    this.serviceProvider = serviceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public MessageBoardRemoteSource get() {
    // Both providers are queried on every get(), so each call builds a new source from freshly
    // provided dependencies.
    return newInstance(serviceProvider.get(), checkerProvider.get());
  }

  public static MessageBoardRemoteSource_Factory create(
      Provider<VideoService> serviceProvider, Provider<NetworkChecker> checkerProvider) {
    return new MessageBoardRemoteSource_Factory(serviceProvider, checkerProvider);
  }

  public static MessageBoardRemoteSource newInstance(
      VideoService service, NetworkChecker checker) {
    return new MessageBoardRemoteSource(service, checker);
  }
}
