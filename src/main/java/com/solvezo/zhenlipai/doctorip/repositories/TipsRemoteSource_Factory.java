/*
 * Builds TipsRemoteSource instances for Dagger: get takes the service and network checker from
 * their providers and passes them to the constructor through newInstance. create wraps the two
 * providers, and newInstance skips them for callers that already hold both dependencies.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipsRemoteSource_Factory implements Factory<TipsRemoteSource> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public TipsRemoteSource_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public TipsRemoteSource get() {
    // Every get asks both providers again and returns a new TipsRemoteSource.
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  public static TipsRemoteSource_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    return new TipsRemoteSource_Factory(apiServiceProvider, checkerProvider);
  }

  public static TipsRemoteSource newInstance(VideoService service, NetworkChecker checker) {
    return new TipsRemoteSource(service, checker);
  }
}
