/*
 * Exposes KeyModule's class-name string as a Dagger Factory. A single shared instance is created
 * lazily through the holder class, and both get() and the static provide() go through
 * KeyModule.provide with a null check.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the provider method returns null,
    // so a null never reaches the set.
    return Preconditions.checkNotNullFromProvides(ScriptDetailViewModel_HiltModules.KeyModule.provide());
  }

  // Class initialization creates INSTANCE once, on first access to the holder, and the JVM makes
  // that initialization thread-safe.
  private static final class InstanceHolder {
    private static final ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
