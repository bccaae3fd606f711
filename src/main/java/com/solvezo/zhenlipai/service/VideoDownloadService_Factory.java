/*
 * Builds a VideoDownloadService and fills its database and download record repository fields from
 * Dagger Providers. Each get() makes a new instance through newInstance, then sets both fields
 * through VideoDownloadService_MembersInjector's static setters, database first. newInstance alone
 * returns a service with neither field set. create only wraps the constructor.
 */
package com.solvezo.zhenlipai.service;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDownloadService_Factory implements Factory<VideoDownloadService> {
  private final Provider<DoctorIpDatabase> mDatabaseProvider;

  private final Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider;

  public VideoDownloadService_Factory(Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.mDownloadRecordRepositoryProvider = mDownloadRecordRepositoryProvider;
  }

  @Override
  public VideoDownloadService get() {
    // Each call returns a distinct service; whether the injected values are shared between
    // services depends on the providers' scopes.
    VideoDownloadService instance = newInstance();
    VideoDownloadService_MembersInjector.injectMDatabase(instance, mDatabaseProvider.get());
    VideoDownloadService_MembersInjector.injectMDownloadRecordRepository(instance, mDownloadRecordRepositoryProvider.get());
    return instance;
  }

  public static VideoDownloadService_Factory create(
      Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider) {
    return new VideoDownloadService_Factory(mDatabaseProvider, mDownloadRecordRepositoryProvider);
  }

  public static VideoDownloadService newInstance() {
    return new VideoDownloadService();
  }
}
