/*
 * Registers TemplateCategoryViewModel with Dagger in two ways. BindsModule puts the ViewModel into
 * a map of ViewModels keyed by its fully qualified class name. KeyModule adds that same name to a
 * set of strings. The two strings must stay identical so the key and the map entry match.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplateCategoryViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the nested modules.
   */
  private TemplateCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel")
    public abstract ViewModel binds(TemplateCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel";
    }
  }
}
