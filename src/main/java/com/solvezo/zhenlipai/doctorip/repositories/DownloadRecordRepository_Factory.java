/*
 * Dagger factory for DownloadRecordRepository, built from three providers: the database, the
 * service and the network checker. Each get resolves all three and passes them to newInstance, so
 * every call yields a separate repository unless scoping is applied by the providers themselves.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadRecordRepository_Factory implements Factory<DownloadRecordRepository> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public DownloadRecordRepository_Factory(Provider<DoctorIpDatabase> databaseProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.databaseProvider = databaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public DownloadRecordRepository get() {
    // The providers are read in the constructor's parameter order: database, then service, then
    // checker.
    return newInstance(databaseProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  // Entry point used for wiring. It only stores the providers and resolves nothing until get is
  // called.
  public static DownloadRecordRepository_Factory create(
      Provider<DoctorIpDatabase> databaseProvider, Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new DownloadRecordRepository_Factory(databaseProvider, apiServiceProvider, networkCheckerProvider);
  }

  // Builds a repository directly for callers that already hold all three dependencies.
  public static DownloadRecordRepository newInstance(DoctorIpDatabase database,
      VideoService apiService, NetworkChecker networkChecker) {
    return new DownloadRecordRepository(database, apiService, networkChecker);
  }
}
