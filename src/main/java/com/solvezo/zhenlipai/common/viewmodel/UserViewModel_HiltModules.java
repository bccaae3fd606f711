/*
 * Registers UserViewModel under its fully qualified class name: KeyModule adds the name to a set
 * of strings, and BindsModule puts the view model into a map of ViewModel bindings under the same
 * key.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.common.viewmodel.UserViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.common.viewmodel.UserViewModel")
    public abstract ViewModel binds(UserViewModel vm);
  }
}
