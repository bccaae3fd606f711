/*
 * Declares two Dagger modules that register MultiContractInfoViewModel. One binds the view model
 * into a string-keyed ViewModel map, and the other adds the same class-name string to a string
 * set.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiContractInfoViewModel_HiltModules {
  private MultiContractInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel")
    public abstract ViewModel binds(MultiContractInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel";
    }
  }
}
