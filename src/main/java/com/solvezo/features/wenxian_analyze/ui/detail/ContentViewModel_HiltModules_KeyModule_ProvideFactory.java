/*
 * Supplies ContentViewModel's key string to Dagger through one shared, stateless factory instance,
 * which the holder class creates on first use.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, which the literal it
    // returns rules out.
    return Preconditions.checkNotNullFromProvides(ContentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
