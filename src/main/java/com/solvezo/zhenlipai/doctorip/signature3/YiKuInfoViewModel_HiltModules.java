/*
 * Registers YiKuInfoViewModel with Hilt. BindsModule puts the injected instance into a ViewModel
 * map under its fully qualified class name, and KeyModule adds that same name to a set of keys.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class YiKuInfoViewModel_HiltModules {
  private YiKuInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel")
    public abstract ViewModel binds(YiKuInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey on binds exactly, so the key set and the map binding pair up.
      return "com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel";
    }
  }
}
