/*
 * Supplies the class-name string from RenewContractSignatureViewModel_HiltModules.KeyModule as a
 * Dagger factory; the factory keeps no state, so one shared instance is reused.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so get() either
    // returns the key or fails.
    return Preconditions.checkNotNullFromProvides(RenewContractSignatureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
