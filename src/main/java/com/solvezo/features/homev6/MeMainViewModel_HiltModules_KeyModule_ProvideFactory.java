/*
 * Supplies a String through Dagger's Factory interface by delegating to the static provide method
 * of the Hilt key module. The result is checked for null before it is returned, and one shared
 * factory instance is created lazily through a holder class.
 */
package com.solvezo.features.homev6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MeMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws instead of returning null, so callers never receive a null
    // key from this factory.
    return Preconditions.checkNotNullFromProvides(MeMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MeMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
