/*
 * Supplies the bank-verify view model's key string to Dagger by delegating to KeyModule.provide,
 * with checkNotNullFromProvides rejecting a null result.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiDocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiDocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiDocIpBankVerifyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder class once, on the first create() call, so every caller shares
   * the one INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MultiDocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiDocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
