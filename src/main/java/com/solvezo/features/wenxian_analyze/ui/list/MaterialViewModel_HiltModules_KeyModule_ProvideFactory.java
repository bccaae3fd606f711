/*
 * Dagger factory that supplies the String key produced by
 * MaterialViewModel_HiltModules.KeyModule.provide(). A single shared instance is created lazily by
 * the holder class, and provide() rejects a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaterialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MaterialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MaterialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
