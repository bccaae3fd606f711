/*
 * Supplies DownloadLocalDataSource instances to the dependency graph, pulling the
 * TransportTaskDatabase from a provider.
 */
package com.solvezo.zhenlipai.common.transport.download;

import com.solvezo.zhenlipai.common.transport.TransportTaskDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadLocalDataSource_Factory implements Factory<DownloadLocalDataSource> {
  private final Provider<TransportTaskDatabase> taskDatabaseProvider;

  public DownloadLocalDataSource_Factory(Provider<TransportTaskDatabase> taskDatabaseProvider) {
    this.taskDatabaseProvider = taskDatabaseProvider;
  }

  // Asks the provider on every call and builds a new data source each time, so whether the
  // database is shared depends on how that provider is scoped.
  @Override
  public DownloadLocalDataSource get() {
    return newInstance(taskDatabaseProvider.get());
  }

  public static DownloadLocalDataSource_Factory create(
      Provider<TransportTaskDatabase> taskDatabaseProvider) {
    return new DownloadLocalDataSource_Factory(taskDatabaseProvider);
  }

  public static DownloadLocalDataSource newInstance(TransportTaskDatabase taskDatabase) {
    return new DownloadLocalDataSource(taskDatabase);
  }
}
