/*
 * Registers ScriptListViewModel in two Dagger multibindings. BindsModule puts the instance into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule contributes that same name
 * to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScriptListViewModel_HiltModules {
  private ScriptListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key matches the string KeyModule.provide returns, which lets the name set and the
     * map line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel")
    public abstract ViewModel binds(ScriptListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel";
    }
  }
}
