/*
 * Registers ScriptCategoryViewModel with Hilt through two Dagger modules: a map binding keyed by
 * its fully qualified class name and a set entry carrying that same name.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScriptCategoryViewModel_HiltModules {
  private ScriptCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string must equal the one KeyModule.provide returns, or the map lookup and the key
     * set disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel")
    public abstract ViewModel binds(ScriptCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel";
    }
  }
}
