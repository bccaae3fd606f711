/*
 * Exposes the MultiBackVerifyBaseViewModel key string to the graph through one lazily created,
 * shared factory instance that holds no state.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiBackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiBackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which the holder class builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so a missing key fails at once instead of later.
    return Preconditions.checkNotNullFromProvides(MultiBackVerifyBaseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiBackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiBackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
