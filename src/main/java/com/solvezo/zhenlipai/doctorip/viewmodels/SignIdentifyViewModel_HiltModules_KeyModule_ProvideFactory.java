/*
 * Supplies KeyModule's key string as a Dagger Factory. create() returns one shared instance, which
 * the holder class builds on first use, and both get() and provide() route to KeyModule.provide.
 * checkNotNullFromProvides throws if that method ever returns null.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignIdentifyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
