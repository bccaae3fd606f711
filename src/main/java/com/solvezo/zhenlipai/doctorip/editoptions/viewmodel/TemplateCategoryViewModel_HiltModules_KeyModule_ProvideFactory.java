/*
 * Supplies the TemplateCategoryViewModel class-name key as a Dagger Factory of String. A single
 * shared instance is created lazily through a holder class, and get() delegates to provide(),
 * which checks that the key module's value isn't null.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast if the module's provide method returns null.
    return Preconditions.checkNotNullFromProvides(TemplateCategoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers building INSTANCE until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
