/*
 * Registers ProgressDialogViewModel with the view model component through two Dagger modules.
 * BindsModule puts the instance into a map of ViewModel keyed by the class name, and KeyModule
 * adds that same name to a set of strings. The two key strings must match exactly.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProgressDialogViewModel_HiltModules {
  /**
   * Private constructors keep these holders from being instantiated.
   */
  private ProgressDialogViewModel_HiltModules() {
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel")
    public abstract ViewModel binds(ProgressDialogViewModel vm);
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel";
    }
  }
}
