/*
 * Registers AnalyzeDetailViewModel with Hilt under its fully qualified class name: KeyModule adds
 * that name to a set of strings, and BindsModule puts the view model into a ViewModel map under
 * the same key.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnalyzeDetailViewModel_HiltModules {
  private AnalyzeDetailViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so the key set and the view model map name the
      // same entry.
      return "com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel")
    public abstract ViewModel binds(AnalyzeDetailViewModel vm);
  }
}
