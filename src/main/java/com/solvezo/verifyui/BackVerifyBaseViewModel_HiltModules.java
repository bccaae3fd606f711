/*
 * Two Dagger modules register BackVerifyBaseViewModel with Hilt: BindsModule adds it to a
 * ViewModel map under its class name, and KeyModule adds that same name to a set of keys.
 */
package com.solvezo.verifyui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BackVerifyBaseViewModel_HiltModules {
  private BackVerifyBaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.verifyui.BackVerifyBaseViewModel")
    public abstract ViewModel binds(
        BackVerifyBaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the StringKey on binds, or the key set and the view model map drift
      // apart.
      return "com.solvezo.verifyui.BackVerifyBaseViewModel";
    }
  }
}
