/*
 * Registers MainProjectInfoViewModel with Hilt. BindsModule puts it into a ViewModel map keyed by
 * its fully qualified class name, and KeyModule adds the same name to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainProjectInfoViewModel_HiltModules {
  private MainProjectInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel")
    public abstract ViewModel binds(MainProjectInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the StringKey in BindsModule exactly, or the map entry and the key set
      // would name different classes.
      return "com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel";
    }
  }
}
