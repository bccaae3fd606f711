/*
 * Registers TransportViewModel with the injection graph. BindsModule maps its fully qualified name
 * to the instance as a ViewModel, and KeyModule adds the same name to a set of strings. Both
 * strings must match exactly for the lookup to find it.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransportViewModel_HiltModules {
  private TransportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel")
    public abstract ViewModel binds(TransportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel";
    }
  }
}
