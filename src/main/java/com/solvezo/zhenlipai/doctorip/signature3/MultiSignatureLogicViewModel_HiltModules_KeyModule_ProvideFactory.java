/*
 * Dagger factory for the key string that KeyModule contributes. get() and provide() both return
 * KeyModule.provide(), and checkNotNullFromProvides throws a NullPointerException if that value is
 * null.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiSignatureLogicViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on the first call to create(), so every caller shares
   * one stateless factory.
   */
  private static final class InstanceHolder {
    private static final MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
