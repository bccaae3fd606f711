/*
 * Registers BindEmailViewModel with the injection graph under its fully qualified class name.
 * BindsModule adds the view model to a map of ViewModel bindings, and KeyModule adds the same name
 * to a set of keys. Both strings must equal the class name, so moving or renaming the class means
 * updating both.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BindEmailViewModel_HiltModules {
  private BindEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel")
    public abstract ViewModel binds(BindEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey above character for character.
      return "com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel";
    }
  }
}
