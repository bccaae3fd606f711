/*
 * Registers CardConfirm2ViewModel with Hilt through two Dagger modules. BindsModule puts the
 * ViewModel into a map keyed by its fully qualified class name, and KeyModule adds that same name
 * to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CardConfirm2ViewModel_HiltModules {
  private CardConfirm2ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same string that KeyModule.provide contributes, so both collections name
     * the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel")
    public abstract ViewModel binds(CardConfirm2ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel";
    }
  }
}
