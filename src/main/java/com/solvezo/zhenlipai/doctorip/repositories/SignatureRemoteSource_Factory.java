/*
 * Builds SignatureRemoteSource instances for Dagger: get takes the service and the network checker
 * from their providers and passes them to the constructor through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureRemoteSource_Factory implements Factory<SignatureRemoteSource> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public SignatureRemoteSource_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public SignatureRemoteSource get() {
    // Both providers are asked again on each call, so any sharing of the dependencies depends on
    // how those providers are scoped; each call returns a new SignatureRemoteSource.
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  public static SignatureRemoteSource_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    return new SignatureRemoteSource_Factory(apiServiceProvider, checkerProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static SignatureRemoteSource newInstance(VideoService service, NetworkChecker checker) {
    return new SignatureRemoteSource(service, checker);
  }
}
