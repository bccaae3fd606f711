/*
 * Registers DocIpBankVerifyViewModel with Hilt's view model lookup through a binding module and a
 * key module.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocIpBankVerifyViewModel_HiltModules {
  private DocIpBankVerifyViewModel_HiltModules() {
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
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel")
    public abstract ViewModel binds(DocIpBankVerifyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same name string to a set, and it must match the map key exactly.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel";
    }
  }
}
