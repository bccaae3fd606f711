/*
 * Fills three fields of an existing DoctorIpUploadService from Dagger Providers: the database, the
 * upload record repository and the log reporter. injectMembers calls get() on each provider in
 * that order and hands each value to the matching static setter. The setters can also be called
 * alone with a ready value. They write the fields directly, so those fields must stay visible to
 * other classes in this package.
 */
package com.solvezo.zhenlipai.service;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorIpUploadService_MembersInjector implements MembersInjector<DoctorIpUploadService> {
  private final Provider<DoctorIpDatabase> mDatabaseProvider;

  private final Provider<UploadRecordRepository> mRepositoryProvider;

  private final Provider<LogReporter> mLogReporterProvider;

  public DoctorIpUploadService_MembersInjector(Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<UploadRecordRepository> mRepositoryProvider,
      Provider<LogReporter> mLogReporterProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mLogReporterProvider = mLogReporterProvider;
  }

  /**
   * Only wraps the constructor; the providers are not called until injectMembers runs.
   */
  public static MembersInjector<DoctorIpUploadService> create(
      Provider<DoctorIpDatabase> mDatabaseProvider,
      Provider<UploadRecordRepository> mRepositoryProvider,
      Provider<LogReporter> mLogReporterProvider) {
    return new DoctorIpUploadService_MembersInjector(mDatabaseProvider, mRepositoryProvider, mLogReporterProvider);
  }

  @Override
  public void injectMembers(DoctorIpUploadService instance) {
    // Whether each get() returns a new or a shared object depends on the provider's scope; this
    // class stores whatever it receives.
    injectMDatabase(instance, mDatabaseProvider.get());
    injectMRepository(instance, mRepositoryProvider.get());
    injectMLogReporter(instance, mLogReporterProvider.get());
  }

  public static void injectMDatabase(DoctorIpUploadService instance, DoctorIpDatabase mDatabase) {
    instance.mDatabase = mDatabase;
  }

  public static void injectMRepository(DoctorIpUploadService instance,
      UploadRecordRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMLogReporter(DoctorIpUploadService instance, LogReporter mLogReporter) {
    instance.mLogReporter = mLogReporter;
  }
}
