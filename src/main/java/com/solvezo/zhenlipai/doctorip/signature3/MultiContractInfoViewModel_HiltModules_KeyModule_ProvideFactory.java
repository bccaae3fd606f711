/*
 * Supplies the view model's class-name key by delegating to KeyModule.provide, using one shared
 * factory instance.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(MultiContractInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
