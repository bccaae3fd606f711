/*
 * Registers AdvertisementViewModel with Hilt. BindsModule puts the ViewModel into a string-keyed
 * map of ViewModels, and KeyModule adds the same class-name string to a set of keys. Both strings
 * must match exactly for the ViewModel to be found.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AdvertisementViewModel_HiltModules {
  private AdvertisementViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel")
    public abstract ViewModel binds(AdvertisementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel";
    }
  }
}
