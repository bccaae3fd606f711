/*
 * Sets the database and download record repository fields on an existing VideoDownloadService.
 * injectMembers takes one value from each Provider, database first, and writes it through the
 * matching static setter. VideoDownloadService_Factory also uses those setters after it builds a
 * new instance. Because the setters write the fields directly, the fields must stay visible within
 * this package.
 */
package com.solvezo.zhenlipai.service;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDownloadService_MembersInjector implements MembersInjector<VideoDownloadService> {
  private final Provider<DoctorIpDatabase> mDatabaseProvider;

  private final Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider;

  public VideoDownloadService_MembersInjector(Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.mDownloadRecordRepositoryProvider = mDownloadRecordRepositoryProvider;
  }

  public static MembersInjector<VideoDownloadService> create(
      Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<DownloadRecordRepository> mDownloadRecordRepositoryProvider) {
    return new VideoDownloadService_MembersInjector(mDatabaseProvider, mDownloadRecordRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoDownloadService instance) {
    injectMDatabase(instance, mDatabaseProvider.get());
    injectMDownloadRecordRepository(instance, mDownloadRecordRepositoryProvider.get());
  }

  public static void injectMDatabase(VideoDownloadService instance, DoctorIpDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }

  public static void injectMDownloadRecordRepository(VideoDownloadService instance,
      DownloadRecordRepository mDownloadRecordRepository) {
    instance.mDownloadRecordRepository = mDownloadRecordRepository;
  }
}
