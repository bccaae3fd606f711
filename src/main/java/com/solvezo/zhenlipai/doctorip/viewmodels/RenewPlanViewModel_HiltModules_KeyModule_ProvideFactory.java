/*
 * Wraps RenewPlanViewModel_HiltModules.KeyModule.provide in a stateless Dagger factory and hands
 * out one shared instance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RenewPlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the instance until create() first touches it, relying on
     * class initialization for one-time setup.
     */
    private static final RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
