/*
 * Dagger factory that builds CommonDownloader from a Context provider. Each get() asks the
 * provider for a context and creates a new instance. No caching for the @Singleton scope happens
 * in this class.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonDownloader_Factory implements Factory<CommonDownloader> {
  private final Provider<Context> applicationProvider;

  public CommonDownloader_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommonDownloader get() {
    return newInstance(applicationProvider.get());
  }

  public static CommonDownloader_Factory create(Provider<Context> applicationProvider) {
    return new CommonDownloader_Factory(applicationProvider);
  }

  public static CommonDownloader newInstance(Context application) {
    return new CommonDownloader(application);
  }
}
