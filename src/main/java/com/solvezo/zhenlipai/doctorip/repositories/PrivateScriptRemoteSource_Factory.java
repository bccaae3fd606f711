/*
 * Dagger factory for PrivateScriptRemoteSource. It stores providers for the service and the
 * network checker, and on each get it resolves both and builds a new source through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PrivateScriptRemoteSource_Factory implements Factory<PrivateScriptRemoteSource> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public PrivateScriptRemoteSource_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public PrivateScriptRemoteSource get() {
    // No instance is cached, so two get calls give two separate sources.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  // Only stores the providers; nothing is resolved until get runs.
  public static PrivateScriptRemoteSource_Factory create(
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new PrivateScriptRemoteSource_Factory(apiServiceProvider, networkCheckerProvider);
  }

  // Builds a source from dependencies the caller already holds.
  public static PrivateScriptRemoteSource newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new PrivateScriptRemoteSource(apiService, networkChecker);
  }
}
