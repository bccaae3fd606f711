package com.solvezo.formcase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Bindings that provide {@link ContractDrawViewModel} keyed by its class name.
 */
public final class ContractDrawViewModel_HiltModules {
  private ContractDrawViewModel_HiltModules() {
  }

  /**
   * Contributes the key of ContractDrawViewModel to the multi-binding set.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.formcase.ContractDrawViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.formcase.ContractDrawViewModel")
    public abstract ViewModel binds(ContractDrawViewModel vm);
  }
}
