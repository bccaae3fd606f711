/*
 * Registers TipsViewModel with Hilt: one module binds the instance into a ViewModel map keyed by
 * the class's fully qualified name, the other adds that name to a set of keys.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TipsViewModel_HiltModules {
  private TipsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel")
    public abstract ViewModel binds(TipsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The same string as the StringKey on binds, so the set entry and the map key name the same
      // ViewModel.
      return "com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel";
    }
  }
}
