/*
 * Registers MultiBackVerifyBaseViewModel with the injection graph. BindsModule puts the view model
 * into a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds
 * that name to a set of keys. Both literals must match the class name exactly, so a rename or
 * package move must update both.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiBackVerifyBaseViewModel_HiltModules {
  private MultiBackVerifyBaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel")
    public abstract ViewModel binds(MultiBackVerifyBaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey on the binding above, or the key set and the binding map
      // disagree.
      return "com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel";
    }
  }
}
