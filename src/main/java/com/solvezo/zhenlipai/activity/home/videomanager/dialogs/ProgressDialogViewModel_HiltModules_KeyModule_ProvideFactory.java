/*
 * Supplies KeyModule's view model key string to Dagger as a Factory, sharing one stateless factory
 * instance among all callers.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("GoodTime")
  public static String provide() {
    // Throws if KeyModule.provide ever returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(ProgressDialogViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialised on first use of create, so the single instance is built lazily
  // and only once.
  private static final class InstanceHolder {
    private static final ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
