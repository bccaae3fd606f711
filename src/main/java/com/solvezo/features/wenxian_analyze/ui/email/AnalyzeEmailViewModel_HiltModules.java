/*
 * Registers AnalyzeEmailViewModel with Hilt through two modules. One binds it into a ViewModel map
 * under its class name, and the other adds that same name to a set of keys.
 */
package com.solvezo.features.wenxian_analyze.ui.email;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnalyzeEmailViewModel_HiltModules {
  private AnalyzeEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name, identical to the string that
     * KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel")
    public abstract ViewModel binds(AnalyzeEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel";
    }
  }
}
