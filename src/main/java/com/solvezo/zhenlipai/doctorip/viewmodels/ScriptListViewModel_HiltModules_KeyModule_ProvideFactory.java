/*
 * Supplies the ScriptListViewModel key string as a Factory<String>, delegating to
 * KeyModule.provide and rejecting a null result through checkNotNullFromProvides.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Always returns the same shared instance, since the factory holds no state.
  public static ScriptListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScriptListViewModel_HiltModules.KeyModule.provide());
  }

  // The single instance is created only when create() first touches this holder class.
  private static final class InstanceHolder {
    private static final ScriptListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
