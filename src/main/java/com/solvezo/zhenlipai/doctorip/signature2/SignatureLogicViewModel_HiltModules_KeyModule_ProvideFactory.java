/*
 * Supplies the String key contributed by KeyModule.provide. create returns one shared instance
 * held in a lazily loaded nested holder class. provide checks that the key is not null before
 * returning it.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignatureLogicViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
