/*
 * Hands AnalyzeEmailViewModel's key string to Dagger through one shared, stateless factory
 * instance, which the holder class creates on the first call to create.
 */
package com.solvezo.features.wenxian_analyze.ui.email;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyzeEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnalyzeEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, which its literal return value rules out.
    return Preconditions.checkNotNullFromProvides(AnalyzeEmailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnalyzeEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyzeEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
