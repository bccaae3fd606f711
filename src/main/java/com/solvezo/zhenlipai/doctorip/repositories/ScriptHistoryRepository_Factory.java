/*
 * Dagger factory for ScriptHistoryRepository. It holds providers for the service and the network
 * checker, and builds a new repository from their current values on every get.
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
public final class ScriptHistoryRepository_Factory implements Factory<ScriptHistoryRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public ScriptHistoryRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public ScriptHistoryRepository get() {
    // Both providers are resolved on each call, and no repository is cached here.
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  // Stores the providers only; nothing is resolved until get runs.
  public static ScriptHistoryRepository_Factory create(
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    return new ScriptHistoryRepository_Factory(apiServiceProvider, checkerProvider);
  }

  // Builds a repository from dependencies that are already resolved.
  public static ScriptHistoryRepository newInstance(VideoService apiService,
      NetworkChecker checker) {
    return new ScriptHistoryRepository(apiService, checker);
  }
}
