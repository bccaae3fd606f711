/*
 * Exposes ScriptCategoryViewModel's Hilt key string through a stateless Dagger factory that
 * returns one shared instance from create().
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide makes checkNotNullFromProvides throw instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(ScriptCategoryViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is created on first access to this holder class, when create() first runs.
  private static final class InstanceHolder {
    private static final ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
