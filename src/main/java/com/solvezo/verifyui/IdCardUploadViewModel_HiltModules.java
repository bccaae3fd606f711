/*
 * Registers IdCardUploadViewModel with Hilt under its fully qualified class name. BindsModule puts
 * the instance into the view model map in the view model component. KeyModule adds the same name
 * to the key set in the activity-retained component, so the set and the map share one key.
 */
package com.solvezo.verifyui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IdCardUploadViewModel_HiltModules {
  private IdCardUploadViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.verifyui.IdCardUploadViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(IdCardUploadViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.solvezo.verifyui.IdCardUploadViewModel";
    }
  }
}
