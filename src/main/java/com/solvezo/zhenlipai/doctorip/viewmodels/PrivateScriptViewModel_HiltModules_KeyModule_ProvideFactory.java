/*
 * Makes KeyModule.provide() available as a Dagger Factory<String>: get() and the static provide()
 * both return the class-name key after checkNotNullFromProvides, and create() always returns the
 * one instance held lazily by InstanceHolder.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrivateScriptViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
