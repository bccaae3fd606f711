/*
 * Dagger factory for the class-name string that CardConfirm2ViewModel_HiltModules.KeyModule
 * contributes. It keeps no state, so create() returns one shared instance held in a nested holder
 * class.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(CardConfirm2ViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
