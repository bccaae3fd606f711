/*
 * Dagger factory for KeyModule's string: get and provide return KeyModule.provide() after a
 * non-null check, and create hands out one shared instance that the holder class creates on first
 * use.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OperationDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
