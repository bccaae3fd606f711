/*
 * Dagger factory for the YiKuInfoViewModel key string. get() delegates to provide(), which returns
 * KeyModule.provide() after checkNotNullFromProvides, throwing a NullPointerException on null.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(YiKuInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created once, when create() first touches this holder. The factory has no state, so one shared
   * instance serves all callers.
   */
  private static final class InstanceHolder {
    private static final YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
