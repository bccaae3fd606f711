package com.solvezo.zhenlipai.common.transport;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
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
public final class TransportDI_CreateTaskDatabaseFactory implements Factory<TransportTaskDatabase> {
  private final Provider<Context> contextProvider;

  public TransportDI_CreateTaskDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TransportTaskDatabase get() {
    return createTaskDatabase(contextProvider.get());
  }

  public static TransportDI_CreateTaskDatabaseFactory create(Provider<Context> contextProvider) {
    return new TransportDI_CreateTaskDatabaseFactory(contextProvider);
  }

  public static TransportTaskDatabase createTaskDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(TransportDI.createTaskDatabase(context));
  }
}
