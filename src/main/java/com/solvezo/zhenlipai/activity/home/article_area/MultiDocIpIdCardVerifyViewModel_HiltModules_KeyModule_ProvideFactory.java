/*
 * Hands Dagger the ID-card-verify view model's key string by delegating to KeyModule.provide, and
 * fails through checkNotNullFromProvides if that returns null.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiDocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiDocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiDocIpIdCardVerifyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised by the JVM once, on the first create() call, so every caller
   * receives the same INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MultiDocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiDocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
