/*
 * Two Dagger modules that register MeMainViewModel with Hilt's view model support. BindsModule
 * puts the view model into a map of ViewModel bindings keyed by its class name. KeyModule adds
 * that same name to a set of keys, so both modules use one identical string.
 */
package com.solvezo.features.homev6;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MeMainViewModel_HiltModules {
  /**
   * The private constructor keeps the class from being instantiated; it only groups the two
   * modules.
   */
  private MeMainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.homev6.MeMainViewModel")
    public abstract ViewModel binds(MeMainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.features.homev6.MeMainViewModel";
    }
  }
}
