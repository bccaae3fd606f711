package com.solvezo.zhenlipai.common.transport;

import com.solvezo.zhenlipai.common.transport.download.DownloadLocalDataSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransportDownloadService_MembersInjector implements MembersInjector<TransportDownloadService> {
  private final Provider<DownloadLocalDataSource> mLocalDataSourceProvider;

  public TransportDownloadService_MembersInjector(
      Provider<DownloadLocalDataSource> mLocalDataSourceProvider) {
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  public static MembersInjector<TransportDownloadService> create(
      Provider<DownloadLocalDataSource> mLocalDataSourceProvider) {
    return new TransportDownloadService_MembersInjector(mLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(TransportDownloadService instance) {
    injectMLocalDataSource(instance, mLocalDataSourceProvider.get());
  }

  public static void injectMLocalDataSource(TransportDownloadService instance,
      DownloadLocalDataSource mLocalDataSource) {
    instance.mLocalDataSource = mLocalDataSource;
  }
}
