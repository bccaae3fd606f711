/*
 * Registers MyPatientViewModel with Hilt through two modules. BindsModule puts the instance into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds the same name to a set
 * of keys. Both strings must match, or the key will not find its binding.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyPatientViewModel_HiltModules {
  private MyPatientViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel")
    public abstract ViewModel binds(MyPatientViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel";
    }
  }
}
