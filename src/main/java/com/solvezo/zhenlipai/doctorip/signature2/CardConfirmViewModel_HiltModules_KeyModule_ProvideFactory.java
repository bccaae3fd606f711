/*
 * Supplies the CardConfirmViewModel key string to Dagger through one shared factory instance.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance, which is created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if the module's provide method returns null.
    return Preconditions.checkNotNullFromProvides(CardConfirmViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
