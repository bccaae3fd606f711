/*
 * Dagger factory for KeyModule's key string. create returns one shared instance, which the holder
 * class builds on first access. provide delegates to KeyModule.provide and checks that the result
 * is not null.
 */
package com.solvezo.verifyui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IdCardUploadViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
