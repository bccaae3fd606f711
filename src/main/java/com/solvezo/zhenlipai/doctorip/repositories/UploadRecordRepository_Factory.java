package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UploadRecordRepository. get() passes database, service and checker in that
 * order, matching the repository constructor. Each call builds a new instance.
 */
public final class UploadRecordRepository_Factory implements Factory<UploadRecordRepository> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public UploadRecordRepository_Factory(Provider<DoctorIpDatabase> databaseProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    this.databaseProvider = databaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public UploadRecordRepository get() {
    return newInstance(databaseProvider.get(), apiServiceProvider.get(), checkerProvider.get());
  }

  public static UploadRecordRepository_Factory create(Provider<DoctorIpDatabase> databaseProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    return new UploadRecordRepository_Factory(databaseProvider, apiServiceProvider, checkerProvider);
  }

  public static UploadRecordRepository newInstance(DoctorIpDatabase database, VideoService apiService,
      NetworkChecker networkChecker) {
    return new UploadRecordRepository(database, apiService, networkChecker);
  }
}
