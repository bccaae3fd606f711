/*
 * Registers CardConfirmViewModel with Hilt's view model lookup: one module binds the instance and
 * the other contributes its key.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CardConfirmViewModel_HiltModules {
  private CardConfirmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a ViewModel map, keyed by its fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel")
    public abstract ViewModel binds(CardConfirmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same name string to a set, and it must match the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel";
    }
  }
}
