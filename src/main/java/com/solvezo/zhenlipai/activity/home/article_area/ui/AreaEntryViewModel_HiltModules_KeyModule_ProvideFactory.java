/*
 * Supplies a String to Dagger from AreaEntryViewModel_HiltModules.KeyModule.provide(), failing at
 * once if that value is null. create() hands out one shared factory instance instead of building a
 * new one per call.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AreaEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AreaEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AreaEntryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom builds INSTANCE lazily and only once, because the JVM initializes this nested
   * class on the first access made by create().
   */
  private static final class InstanceHolder {
    private static final AreaEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AreaEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
