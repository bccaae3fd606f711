/*
 * Dagger factory for KeyModule's key string: create returns one shared stateless instance, and get
 * or provide returns the key after a null check.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiContractLogicViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created when create() first touches this class, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
