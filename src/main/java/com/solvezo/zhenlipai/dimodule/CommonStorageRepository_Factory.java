/*
 * Dagger factory that creates CommonStorageRepository from a Context provider. Each get() builds a
 * fresh instance, which re-reads the whole preferences file. Keeping a single shared instance
 * therefore depends on the scope applied outside this factory.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonStorageRepository_Factory implements Factory<CommonStorageRepository> {
  private final Provider<Context> contextProvider;

  public CommonStorageRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonStorageRepository get() {
    return newInstance(contextProvider.get());
  }

  public static CommonStorageRepository_Factory create(Provider<Context> contextProvider) {
    return new CommonStorageRepository_Factory(contextProvider);
  }

  public static CommonStorageRepository newInstance(Context application) {
    return new CommonStorageRepository(application);
  }
}
