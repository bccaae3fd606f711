/*
 * Registers AnalyzeCheckViewModel with Hilt through two Dagger modules. One binds the class into a
 * ViewModel map keyed by its fully qualified name. The other adds that same name to a set of keys.
 */
package com.solvezo.features.wenxian_analyze.ui.check;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnalyzeCheckViewModel_HiltModules {
  private AnalyzeCheckViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel")
    public abstract ViewModel binds(AnalyzeCheckViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule exactly, since the name in the set is used to
      // look up the map entry.
      return "com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel";
    }
  }
}
