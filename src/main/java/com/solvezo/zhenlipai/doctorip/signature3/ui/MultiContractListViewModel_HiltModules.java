/*
 * Registers MultiContractListViewModel with Dagger for lookup by class name. BindsModule puts it
 * into a ViewModel map under its fully qualified name, and KeyModule adds that same name to a set
 * of strings. The two strings must stay identical to each other and to the class's real name.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiContractListViewModel_HiltModules {
  /**
   * Private constructor, because this class only holds the two nested modules.
   */
  private MultiContractListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel")
    public abstract ViewModel binds(MultiContractListViewModel vm);
  }

  /**
   * Provides the view model's class-name key as a set entry; the string must match the map key
   * above.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel";
    }
  }
}
