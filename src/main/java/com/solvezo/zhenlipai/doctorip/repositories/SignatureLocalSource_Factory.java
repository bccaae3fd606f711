/*
 * Dagger Factory for SignatureLocalSource. create stores one CommonStorageRepository provider, and
 * each get() asks it for a value and builds a new SignatureLocalSource through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignatureLocalSource_Factory implements Factory<SignatureLocalSource> {
  private final Provider<CommonStorageRepository> storageRepositoryProvider;

  public SignatureLocalSource_Factory(
      Provider<CommonStorageRepository> storageRepositoryProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
  }

  @Override
  public SignatureLocalSource get() {
    return newInstance(storageRepositoryProvider.get());
  }

  public static SignatureLocalSource_Factory create(
      Provider<CommonStorageRepository> storageRepositoryProvider) {
    return new SignatureLocalSource_Factory(storageRepositoryProvider);
  }

  // Builds an instance directly from an existing storage repository, with no provider involved.
  public static SignatureLocalSource newInstance(CommonStorageRepository storageRepository) {
    return new SignatureLocalSource(storageRepository);
  }
}
