/*
 * Supplies the ViewModel's key string from KeyModule.provide and throws if that returns null. One
 * shared factory instance lives in a holder class and is created lazily the first time create is
 * called.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DesktopLoginShowViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
