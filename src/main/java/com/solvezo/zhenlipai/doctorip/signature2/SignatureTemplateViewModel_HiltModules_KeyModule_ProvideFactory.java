/*
 * Supplies the key string from KeyModule.provide as a Factory, checking that the result is not
 * null. The factory has no state, so create always returns one shared instance kept in
 * InstanceHolder.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null. Here provide returns a constant, so
    // the check always passes.
    return Preconditions.checkNotNullFromProvides(SignatureTemplateViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialised on first use of create, and the JVM's class initialisation
  // makes that single instance creation thread-safe.
  private static final class InstanceHolder {
    private static final SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
