/*
 * Registers ContentShowViewModel with Hilt: BindsModule adds it to a map of ViewModels keyed by
 * its class name, and KeyModule adds that same name to a set of keys.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContentShowViewModel_HiltModules {
  private ContentShowViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel")
    public abstract ViewModel binds(ContentShowViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel";
    }
  }
}
