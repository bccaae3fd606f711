/*
 * Supplies, through Dagger's Factory interface, the string from
 * RejectFeedbackViewModel_HiltModules.KeyModule.provide(), checked non-null; create() hands back
 * one lazily built shared instance held in a nested holder class, and get() and provide() return
 * that same checked value.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RejectFeedbackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
