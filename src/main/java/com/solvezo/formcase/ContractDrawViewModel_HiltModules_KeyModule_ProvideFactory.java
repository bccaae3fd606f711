/*
 * Supplies the ContractDrawViewModel class-name key from KeyModule as a Dagger Factory. One shared
 * factory instance is created lazily through the holder class, and provide() fails if the module
 * method returns null instead of passing the null on.
 */
package com.solvezo.formcase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContractDrawViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContractDrawViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContractDrawViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContractDrawViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractDrawViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
