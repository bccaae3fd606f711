/*
 * Supplies the ViewModel key string from KeyModule.provide() as a Dagger Factory, using one shared
 * instance created lazily through InstanceHolder.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiContractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiContractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null, which keeps the non-null contract of the @Provides method.
    return Preconditions.checkNotNullFromProvides(MultiContractViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiContractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiContractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
