/*
 * Registers BarScanMlViewModel with Hilt through two modules. BindsModule puts the view model into
 * a map in the ViewModel component, keyed by its full class name. KeyModule adds the same name to
 * a string set in the activity-retained component. The string is identical in both modules, which
 * ties the set entry to the map entry.
 */
package com.solvezo.scan_login.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = BarScanMlViewModel.class
)
public final class BarScanMlViewModel_HiltModules {
  /**
   * The private constructor prevents instances; the class only groups the nested modules.
   */
  private BarScanMlViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.scan_login.ui.main.BarScanMlViewModel")
    public abstract ViewModel binds(BarScanMlViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.scan_login.ui.main.BarScanMlViewModel";
    }
  }
}
