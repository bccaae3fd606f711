/*
 * Registers RenewContractSignatureViewModel with Dagger under its fully qualified class name:
 * BindsModule binds the view model into a map keyed by that string, and KeyModule adds the same
 * string to a set.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RenewContractSignatureViewModel_HiltModules {
  private RenewContractSignatureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key has to match the string returned by KeyModule.provide() exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel")
    public abstract ViewModel binds(RenewContractSignatureViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel";
    }
  }
}
