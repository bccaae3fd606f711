/*
 * Registers VideoScriptViewModel under its fully qualified name. BindsModule maps that name to the
 * injected instance in a ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoScriptViewModel_HiltModules {
  private VideoScriptViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel")
    public abstract ViewModel binds(VideoScriptViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the @StringKey exactly, or a lookup by class name misses.
      return "com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel";
    }
  }
}
