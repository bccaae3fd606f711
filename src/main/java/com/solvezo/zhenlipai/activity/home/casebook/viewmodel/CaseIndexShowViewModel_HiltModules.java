/*
 * Registers CaseIndexShowViewModel with Hilt's view-model lookup. BindsModule adds the instance to
 * a map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to
 * a set of keys.
 */
package com.solvezo.zhenlipai.activity.home.casebook.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CaseIndexShowViewModel_HiltModules {

  private CaseIndexShowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel")
    public abstract ViewModel binds(CaseIndexShowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey on binds exactly, or the key set and the map would
      // not pair up.
      return "com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel";
    }
  }
}
