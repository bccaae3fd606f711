/*
 * Builds TransportRepository objects for dependency injection from a DoctorIpDatabase provider and
 * a LoginUserRepository provider. get() reads both providers again on every call and passes the
 * results to newInstance, so each call returns a new repository. create only wraps the two
 * providers in a factory, and newInstance serves callers that already hold both objects.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportRepository_Factory implements Factory<TransportRepository> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  public TransportRepository_Factory(Provider<DoctorIpDatabase> databaseProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TransportRepository get() {
    return newInstance(databaseProvider.get(), userRepositoryProvider.get());
  }

  public static TransportRepository_Factory create(
      Provider<DoctorIpDatabase> databaseProvider,
      Provider<LoginUserRepository> userRepositoryProvider) {
    return new TransportRepository_Factory(databaseProvider, userRepositoryProvider);
  }

  public static TransportRepository newInstance(DoctorIpDatabase database,
      LoginUserRepository userRepository) {
    return new TransportRepository(database, userRepository);
  }
}
