/*
 * Exposes KeyModule's key string as a Dagger Factory: get() and the static provide() both return
 * KeyModule.provide(), checked as non-null, and create() always returns the one shared instance.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyzeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnalyzeDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AnalyzeDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded, and INSTANCE built, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AnalyzeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyzeDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
