/*
 * Fills the service's mLocalDataSource field from a provider. create wraps the provider, and
 * injectMembers asks it for a value and passes that to the static helper, which writes the
 * package-visible field directly.
 */
package com.solvezo.zhenlipai.common.transport;

import com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransportUploadService_MembersInjector implements MembersInjector<TransportUploadService> {
  private final Provider<UploadLocalDataSource> mLocalDataSourceProvider;

  public TransportUploadService_MembersInjector(
      Provider<UploadLocalDataSource> mLocalDataSourceProvider) {
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  public static MembersInjector<TransportUploadService> create(
      Provider<UploadLocalDataSource> mLocalDataSourceProvider) {
    return new TransportUploadService_MembersInjector(mLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(TransportUploadService instance) {
    // Calls get on every injection, so whether services share one data source depends on the
    // provider's scope.
    injectMLocalDataSource(instance, mLocalDataSourceProvider.get());
  }

  public static void injectMLocalDataSource(TransportUploadService instance,
      UploadLocalDataSource mLocalDataSource) {
    instance.mLocalDataSource = mLocalDataSource;
  }
}
