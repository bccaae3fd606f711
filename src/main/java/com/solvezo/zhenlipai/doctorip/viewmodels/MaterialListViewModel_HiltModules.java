/*
 * Registers MaterialListViewModel with Hilt's view model multibindings. BindsModule puts the
 * instance into a ViewModel map under its fully qualified class name, and KeyModule adds the same
 * name to a string set, so the two strings must stay identical.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MaterialListViewModel_HiltModules {
  private MaterialListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel")
    public abstract ViewModel binds(MaterialListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel";
    }
  }
}
