/*
 * Dagger factory for the view model's key string. provide delegates to KeyModule.provide and
 * checks the result is not null, and get forwards to it. create returns one shared instance, built
 * on first use through InstanceHolder.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaseBookOperateGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CaseBookOperateGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CaseBookOperateGuideViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CaseBookOperateGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaseBookOperateGuideViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
