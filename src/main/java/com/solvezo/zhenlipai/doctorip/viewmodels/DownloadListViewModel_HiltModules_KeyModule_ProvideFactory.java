/*
 * Dagger factory for KeyModule's string key. get() and the static provide() both return
 * KeyModule.provide() after checkNotNullFromProvides, which rejects a null result. create() always
 * returns one shared instance, held in a nested class so it is built on first use.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DownloadListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DownloadListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
