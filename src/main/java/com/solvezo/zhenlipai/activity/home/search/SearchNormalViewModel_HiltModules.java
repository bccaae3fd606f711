/*
 * Registers SearchNormalViewModel with Hilt through two Dagger modules that share the same fully
 * qualified class name string. BindsModule places the view model in a string-keyed ViewModel map,
 * and KeyModule adds that same string to a set of keys, so the two literals must stay identical.
 */
package com.solvezo.zhenlipai.activity.home.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchNormalViewModel_HiltModules {
  private SearchNormalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel")
    public abstract ViewModel binds(SearchNormalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel";
    }
  }
}
