/*
 * Dagger Factory for the KeyModule string: get() and provide() both return the view model's
 * class-name key. create() always returns one shared instance.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the shared instance is created lazily.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MultiContractListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
