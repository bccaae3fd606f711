/*
 * Registers ScriptHistoryViewModel with Dagger under its fully qualified class name. BindsModule
 * contributes the instance to a map of ViewModel keyed by that name, and KeyModule contributes the
 * same name to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScriptHistoryViewModel_HiltModules {
  private ScriptHistoryViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This key and the string in KeyModule.provide must stay identical, so both change together if
     * the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel")
    public abstract ViewModel binds(ScriptHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel";
    }
  }
}
