/*
 * Supplies KeyModule's class-name key as a Dagger Factory. Both get and provide delegate to
 * KeyModule.provide, and Preconditions rejects a null return. create hands out one shared
 * instance, held in a nested holder class that is loaded on first use.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiYiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiYiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiYiKuInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiYiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiYiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
