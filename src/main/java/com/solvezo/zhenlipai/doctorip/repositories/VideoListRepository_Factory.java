/*
 * Supplies VideoListRepository for dependency injection from three providers: DoctorIpDatabase,
 * VideoService and NetworkChecker. The constructor and create only store the providers, so nothing
 * is resolved until get() runs. newInstance performs the same construction for callers that
 * already hold the three objects.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoListRepository_Factory implements Factory<VideoListRepository> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public VideoListRepository_Factory(Provider<DoctorIpDatabase> databaseProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    this.databaseProvider = databaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public VideoListRepository get() {
    // Resolves all three providers on every call, in argument order, and returns a new repository
    // each time.
    return newInstance(databaseProvider.get(), apiServiceProvider.get(), checkerProvider.get());
  }

  public static VideoListRepository_Factory create(Provider<DoctorIpDatabase> databaseProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    return new VideoListRepository_Factory(databaseProvider, apiServiceProvider, checkerProvider);
  }

  public static VideoListRepository newInstance(DoctorIpDatabase database, VideoService service,
      NetworkChecker checker) {
    return new VideoListRepository(database, service, checker);
  }
}
