/*
 * Registers AnalyzeListViewModel with the dependency graph in two ways. BindsModule puts it into a
 * map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds the same
 * name to a set of strings. Both literals must match the class name exactly, or the map entry and
 * the key will not line up.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnalyzeListViewModel_HiltModules {
  private AnalyzeListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel")
    public abstract ViewModel binds(AnalyzeListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel";
    }
  }
}
