/*
 * Registers SignIdentifyViewModel with Dagger under its fully qualified class name. BindsModule
 * adds the injected instance to a map of ViewModels keyed by that string, and KeyModule adds the
 * same string to a set of keys. Both literals must match each other and the class name.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignIdentifyViewModel_HiltModules {
  private SignIdentifyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel")
    public abstract ViewModel binds(SignIdentifyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel"; }
  }
}
