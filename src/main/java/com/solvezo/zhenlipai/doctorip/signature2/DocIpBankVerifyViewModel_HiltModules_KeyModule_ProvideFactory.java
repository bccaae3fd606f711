/*
 * Dagger factory for the String key from DocIpBankVerifyViewModel_HiltModules.KeyModule.provide().
 * Both get() and the static provide() delegate to that method, and create() always returns one
 * shared instance held lazily in InstanceHolder.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module method returns null, so a null key can never
  // enter the set binding.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DocIpBankVerifyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
