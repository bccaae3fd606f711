/*
 * Exposes the AnalyzeListViewModel key string from KeyModule.provide() as a Factory<String>.
 * create() returns one shared instance held by InstanceHolder, which is only set up when first
 * used. provide() checks that the module returned a non-null value before handing it back.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyzeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnalyzeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AnalyzeListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnalyzeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyzeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
