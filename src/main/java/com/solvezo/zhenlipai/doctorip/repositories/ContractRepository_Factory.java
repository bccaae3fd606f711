/*
 * Dagger factory for ContractRepository. It holds providers for the service and the network
 * checker, and on each get it builds a new repository from their current values.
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
public final class ContractRepository_Factory implements Factory<ContractRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public ContractRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public ContractRepository get() {
    // Both providers are resolved again on every call, and no repository is cached here, so any
    // reuse depends on how those providers are scoped.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  // Only stores the providers; nothing is resolved until get runs.
  public static ContractRepository_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new ContractRepository_Factory(apiServiceProvider, networkCheckerProvider);
  }

  // Builds a repository straight from dependencies that are already resolved, skipping the
  // providers.
  public static ContractRepository newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new ContractRepository(apiService, networkChecker);
  }
}
