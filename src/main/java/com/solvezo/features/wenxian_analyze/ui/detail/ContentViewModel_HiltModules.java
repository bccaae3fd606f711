/*
 * Registers ContentViewModel with Hilt through two modules. BindsModule puts it into a ViewModel
 * map keyed by its class name, and KeyModule adds that same name to a set of keys.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContentViewModel_HiltModules {
  private ContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both the map key and the string that KeyModule returns are the view model's fully qualified
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel")
    public abstract ViewModel binds(ContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel";
    }
  }
}
