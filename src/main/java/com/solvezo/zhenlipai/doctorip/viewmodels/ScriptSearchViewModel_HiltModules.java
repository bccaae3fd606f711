/*
 * Registers ScriptSearchViewModel with Hilt through two Dagger modules that share the class's
 * fully qualified name as a key. BindsModule puts the injected instance into a string-keyed map of
 * ViewModels. KeyModule adds the same string to a set of keys. All three classes have private
 * constructors and are never instantiated.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScriptSearchViewModel_HiltModules {
  private ScriptSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel")
    public abstract ViewModel binds(ScriptSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel";
    }
  }
}
