/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, failing through
 * checkNotNullFromProvides if the key were null. It holds no state, so create() returns one shared
 * instance built lazily by the holder class.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UploadListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
