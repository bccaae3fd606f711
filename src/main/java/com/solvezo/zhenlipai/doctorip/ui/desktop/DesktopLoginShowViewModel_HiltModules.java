/*
 * Registers DesktopLoginShowViewModel with Hilt's ViewModel support in two parts. BindsModule puts
 * the ViewModel into a map keyed by its fully qualified class name, and KeyModule adds the same
 * name to a set of keys. The two strings must stay identical for the map entry to be found.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DesktopLoginShowViewModel_HiltModules {
  private DesktopLoginShowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel")
    public abstract ViewModel binds(DesktopLoginShowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel";
    }
  }
}
