/*
 * Dagger factory for NetworkChecker. create wraps a Context provider, and each get call asks that
 * provider for a Context and builds a new NetworkChecker through newInstance, keeping no instance
 * of its own.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkChecker_Factory implements Factory<NetworkChecker> {
  private final Provider<Context> appContextProvider;

  public NetworkChecker_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NetworkChecker get() {
    return newInstance(appContextProvider.get());
  }

  public static NetworkChecker_Factory create(Provider<Context> appContextProvider) {
    return new NetworkChecker_Factory(appContextProvider);
  }

  public static NetworkChecker newInstance(Context appContext) {
    return new NetworkChecker(appContext);
  }
}
