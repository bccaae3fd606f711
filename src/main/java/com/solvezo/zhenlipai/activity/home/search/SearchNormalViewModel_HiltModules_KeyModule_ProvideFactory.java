/*
 * Supplies KeyModule's key string as a Dagger Factory: get and provide return the same value, and
 * create hands out one shared instance.
 */
package com.solvezo.zhenlipai.activity.home.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchNormalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchNormalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Runs KeyModule's value through checkNotNullFromProvides, so a null result fails here instead
  // of entering the graph.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchNormalViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates INSTANCE lazily and only once, on the first call to create.
  private static final class InstanceHolder {
    private static final SearchNormalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchNormalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
