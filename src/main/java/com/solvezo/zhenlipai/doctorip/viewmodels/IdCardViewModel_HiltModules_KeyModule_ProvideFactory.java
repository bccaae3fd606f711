/*
 * Dagger factory for the key string from KeyModule. A single shared instance sits in a holder
 * class, and provide() passes the string through Dagger's non-null check for provides methods.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IdCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IdCardViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create() call, so the instance is built lazily without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final IdCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
