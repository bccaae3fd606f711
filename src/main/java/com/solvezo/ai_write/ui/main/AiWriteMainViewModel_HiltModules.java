/*
 * Registers AiWriteMainViewModel with Hilt's view-model lookup through two modules that must share
 * one key, the class's fully qualified name. One module maps the key to the instance; the other
 * adds the key to the set of known view models.
 */
package com.solvezo.ai_write.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AiWriteMainViewModel_HiltModules {
  private AiWriteMainViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed in ViewModelComponent, so the bound instance is created per view model and can
     * receive its SavedStateHandle.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.ai_write.ui.main.AiWriteMainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AiWriteMainViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey above; moving or renaming the class means changing both strings
      // together.
      return "com.solvezo.ai_write.ui.main.AiWriteMainViewModel";
    }
  }
}
