/*
 * Builds UploadLocalDataSource instances for the dependency graph: get takes the database from its
 * provider and passes it to newInstance, which calls the constructor, and create wraps a provider
 * for later use.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import com.solvezo.zhenlipai.common.transport.TransportTaskDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadLocalDataSource_Factory implements Factory<UploadLocalDataSource> {
  private final Provider<TransportTaskDatabase> taskDatabaseProvider;

  public UploadLocalDataSource_Factory(Provider<TransportTaskDatabase> taskDatabaseProvider) {
    this.taskDatabaseProvider = taskDatabaseProvider;
  }

  @Override
  public UploadLocalDataSource get() {
    // Every call builds a new data source; nothing is cached here.
    return newInstance(taskDatabaseProvider.get());
  }

  public static UploadLocalDataSource_Factory create(
      Provider<TransportTaskDatabase> taskDatabaseProvider) {
    return new UploadLocalDataSource_Factory(taskDatabaseProvider);
  }

  public static UploadLocalDataSource newInstance(TransportTaskDatabase taskDatabase) {
    return new UploadLocalDataSource(taskDatabase);
  }
}
