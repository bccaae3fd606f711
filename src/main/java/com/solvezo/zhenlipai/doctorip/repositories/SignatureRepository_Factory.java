/*
 * Builds SignatureRepository instances for Dagger from providers of the remote and local sources,
 * passing both to the constructor through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureRepository_Factory implements Factory<SignatureRepository> {
  private final Provider<SignatureRemoteSource> remoteSourceProvider;

  private final Provider<SignatureLocalSource> localSourceProvider;

  public SignatureRepository_Factory(Provider<SignatureRemoteSource> remoteSourceProvider,
      Provider<SignatureLocalSource> localSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public SignatureRepository get() {
    // Both providers are asked on every get, and a new repository is built each time.
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static SignatureRepository_Factory create(
      Provider<SignatureRemoteSource> remoteSourceProvider,
      Provider<SignatureLocalSource> localSourceProvider) {
    return new SignatureRepository_Factory(remoteSourceProvider, localSourceProvider);
  }

  /**
   * Builds directly from sources the caller already holds, skipping the providers.
   */
  public static SignatureRepository newInstance(SignatureRemoteSource remoteSource,
      SignatureLocalSource localSource) {
    return new SignatureRepository(remoteSource, localSource);
  }
}
