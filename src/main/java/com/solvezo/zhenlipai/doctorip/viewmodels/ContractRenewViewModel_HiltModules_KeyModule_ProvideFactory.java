/*
 * Factory for KeyModule's class-name string: create returns one shared instance held in a nested
 * holder class, and get and provide return the module's string after a null check that throws if
 * it were null.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContractRenewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
