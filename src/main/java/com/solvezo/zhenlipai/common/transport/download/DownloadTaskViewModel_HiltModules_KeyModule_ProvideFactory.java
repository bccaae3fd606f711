/*
 * Supplies the String key returned by DownloadTaskViewModel_HiltModules.KeyModule.provide() as a
 * single shared Dagger factory; both get() and the static provide() pass that value through
 * Preconditions.checkNotNullFromProvides, so a null key fails at once.
 */
package com.solvezo.zhenlipai.common.transport.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DownloadTaskViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized by the JVM only when create() first reads INSTANCE, so the one
   * factory object is built lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
