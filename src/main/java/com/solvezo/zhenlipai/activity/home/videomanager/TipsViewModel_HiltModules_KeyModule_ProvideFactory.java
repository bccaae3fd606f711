/*
 * Exposes KeyModule's key string as a provider: get and provide both return it after a non-null
 * check, and create always hands out one shared, stateless instance.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TipsViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the shared instance until create first runs, and class
  // initialisation makes that creation happen once even across threads.
  private static final class InstanceHolder {
    private static final TipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TipsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
