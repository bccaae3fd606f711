/*
 * Supplies the view model's key string as a Dagger factory. get and provide both call
 * KeyModule.provide and reject a null result, while create returns one shared instance.
 */
package com.solvezo.scan_login.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BarScanMlViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
