/*
 * Dagger Factory for KeyModule's key string. create hands out one shared instance, and provide
 * rejects a null result from the module.
 */
package com.solvezo.zhenlipai.activity.home.casebook.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaseIndexShowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CaseIndexShowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CaseIndexShowViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, which gives lazy,
   * thread-safe creation.
   */
  private static final class InstanceHolder {
    private static final CaseIndexShowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaseIndexShowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
