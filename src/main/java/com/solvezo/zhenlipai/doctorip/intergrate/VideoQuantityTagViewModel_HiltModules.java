/*
 * Registers VideoQuantityTagViewModel with Hilt through two Dagger modules installed in
 * ViewModelComponent. BindsModule puts the view model into a multibound map keyed by its fully
 * qualified class name. KeyModule adds that same name to a multibound set. Hilt consults the set
 * to recognise which view models it may build and the map to create them.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoQuantityTagViewModel_HiltModules {
  private VideoQuantityTagViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule provides exactly. Moving or renaming the class
     * requires both strings to change together.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel")
    public abstract ViewModel binds(VideoQuantityTagViewModel vm);
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel";
    }
  }
}
