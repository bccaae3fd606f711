/*
 * Dagger Factory that hands out KeyModule's key string, wrapped in a non-null check, and shares
 * one stateless instance through a holder class.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiCardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiCardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so consumers of the
    // set never receive a null key.
    return Preconditions.checkNotNullFromProvides(MultiCardConfirm3ViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, which creates the
   * shared instance lazily and once.
   */
  private static final class InstanceHolder {
    private static final MultiCardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiCardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
