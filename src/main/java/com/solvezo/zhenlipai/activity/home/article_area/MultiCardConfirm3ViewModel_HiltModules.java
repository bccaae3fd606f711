/*
 * Two Dagger modules register MultiCardConfirm3ViewModel under its fully qualified class name.
 * KeyModule adds that name to a set of strings, and BindsModule puts the injected instance into a
 * ViewModel map under the same string key.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiCardConfirm3ViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two nested modules.
   */
  private MultiCardConfirm3ViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the @StringKey on binds, since both register the same
      // ViewModel name.
      return "com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel")
    public abstract ViewModel binds(MultiCardConfirm3ViewModel vm);
  }
}
