/*
 * A Dagger factory for the KeyModule string; it holds no state, so create hands back one instance
 * made lazily by the holder class on first use.
 */
package com.solvezo.zhenlipai.activity.home.updatechecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureUpdateCheckerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeatureUpdateCheckerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null.
    return Preconditions.checkNotNullFromProvides(FeatureUpdateCheckerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FeatureUpdateCheckerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeatureUpdateCheckerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
