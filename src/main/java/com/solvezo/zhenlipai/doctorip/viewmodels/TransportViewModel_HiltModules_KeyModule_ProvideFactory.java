/*
 * Supplies TransportViewModel's key string through one shared, stateless factory. get and provide
 * both return KeyModule.provide(), and checkNotNullFromProvides throws on null.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TransportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TransportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once and thread-safely, on the first call to create().
   */
  private static final class InstanceHolder {
    private static final TransportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
