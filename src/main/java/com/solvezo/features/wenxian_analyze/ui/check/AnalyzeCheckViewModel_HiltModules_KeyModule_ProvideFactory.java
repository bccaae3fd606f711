/*
 * Dagger factory for the ViewModel key string. get() and provide() both return
 * KeyModule.provide(), and create() hands out a single shared instance.
 */
package com.solvezo.features.wenxian_analyze.ui.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyzeCheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnalyzeCheckViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(AnalyzeCheckViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once, on first access to this holder class.
   */
  private static final class InstanceHolder {
    private static final AnalyzeCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyzeCheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
