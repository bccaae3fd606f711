/*
 * Registers TemplateListViewModel with Dagger multibindings under its fully qualified class name,
 * once in a map of ViewModels and once in a set of keys.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplateListViewModel_HiltModules {
  private TemplateListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same string that KeyModule adds to the set, so the two entries must
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel")
    public abstract ViewModel binds(TemplateListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel";
    }
  }
}
