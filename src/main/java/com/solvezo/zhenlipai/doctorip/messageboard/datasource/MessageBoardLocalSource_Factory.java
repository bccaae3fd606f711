/*
 * Dagger factory for MessageBoardLocalSource. get() takes a database from the provider on every
 * call and passes it to newInstance, which calls the injectable constructor, so each call returns
 * a new source. create only wraps the provider.
 */
package com.solvezo.zhenlipai.doctorip.messageboard.datasource;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageBoardLocalSource_Factory implements Factory<MessageBoardLocalSource> {
  private final Provider<DoctorIpDatabase> databaseProvider;

  public MessageBoardLocalSource_Factory(Provider<DoctorIpDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessageBoardLocalSource get() {
    return newInstance(databaseProvider.get());
  }

  public static MessageBoardLocalSource_Factory create(Provider<DoctorIpDatabase> databaseProvider) {
    return new MessageBoardLocalSource_Factory(databaseProvider);
  }

  public static MessageBoardLocalSource newInstance(DoctorIpDatabase database) {
    return new MessageBoardLocalSource(database);
  }
}
