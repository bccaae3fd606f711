/*
 * Registers the view model with Hilt: BindsModule puts it into a ViewModel map keyed by its fully
 * qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.solvezo.zhenlipai.activity.home.updatechecker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeatureUpdateCheckerViewModel_HiltModules {
  /**
   * Private so the holder class is never instantiated.
   */
  private FeatureUpdateCheckerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule provides.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel")
    public abstract ViewModel binds(FeatureUpdateCheckerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel";
    }
  }
}
