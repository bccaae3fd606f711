/*
 * Supplies the ScriptRecommendViewModel key string as a Factory<String>, delegating to
 * KeyModule.provide and rejecting a null result through checkNotNullFromProvides.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Always returns one shared instance, since the factory keeps no state of its own.
  public static ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScriptRecommendViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is created only when create() first touches this holder class.
  private static final class InstanceHolder {
    private static final ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
