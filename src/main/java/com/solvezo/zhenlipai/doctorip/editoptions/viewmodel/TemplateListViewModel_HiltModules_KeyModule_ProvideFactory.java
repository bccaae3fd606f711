/*
 * Supplies the TemplateListViewModel key string from KeyModule as a Factory, sharing one instance
 * that the holder class creates on first use.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TemplateListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(TemplateListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TemplateListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
