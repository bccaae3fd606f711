/*
 * Provides the view-model key string from KeyModule. The factory holds no state, so create returns
 * one shared instance from a lazily loaded holder class.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPatientViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyPatientViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, because a @Provides result may not be null.
    return Preconditions.checkNotNullFromProvides(MyPatientViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MyPatientViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyPatientViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
