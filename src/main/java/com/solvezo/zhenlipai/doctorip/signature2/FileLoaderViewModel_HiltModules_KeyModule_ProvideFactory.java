/*
 * Dagger factory for the key string from FileLoaderViewModel_HiltModules.KeyModule.provide().
 * get() and the static provide() both return that string, and create() always returns the single
 * instance held lazily in InstanceHolder.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(FileLoaderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
