/*
 * Registers AdvertiseListViewModel with Hilt under its fully qualified class name. BindsModule
 * contributes the instance to a String-keyed map of ViewModel, and KeyModule adds the same name to
 * a String set. Both use the identical string, so the map key and the set entry stay aligned.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AdvertiseListViewModel_HiltModules {
  /**
   * The private constructor leaves the class as a plain holder for the two nested modules.
   */
  private AdvertiseListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel")
    public abstract ViewModel binds(AdvertiseListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel";
    }
  }
}
