/*
 * Supplies the key string from KeyModule to Dagger, and provide() rejects a null key. The factory
 * holds no state, so create() returns one shared instance, which the holder class creates on first
 * use.
 */
package com.solvezo.ai_write.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiWriteMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
