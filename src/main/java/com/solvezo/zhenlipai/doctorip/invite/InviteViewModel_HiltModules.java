/*
 * Registers InviteViewModel with Hilt's view model lookup through two modules.
 */
package com.solvezo.zhenlipai.doctorip.invite;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InviteViewModel_HiltModules {
  private InviteViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into a map keyed by its class name string, which the view model
     * component uses to find it.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.invite.InviteViewModel")
    public abstract ViewModel binds(InviteViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to a singleton-scoped set of view model keys; it must match the map
     * key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.invite.InviteViewModel";
    }
  }
}
