/*
 * Registers MultiSignatureLogicViewModel with Hilt. BindsModule maps its class-name string to the
 * instance in a ViewModel map, and KeyModule adds that same string to a key set.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiSignatureLogicViewModel_HiltModules {
  private MultiSignatureLogicViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel")
    public abstract ViewModel binds(MultiSignatureLogicViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds character for character, or the key set and the map
      // entry no longer line up.
      return "com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel";
    }
  }
}
