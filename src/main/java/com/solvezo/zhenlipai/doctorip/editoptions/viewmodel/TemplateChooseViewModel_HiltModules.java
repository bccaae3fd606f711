/*
 * Registers TemplateChooseViewModel with Dagger. BindsModule maps the ViewModel under its fully
 * qualified class name, and KeyModule adds that same name to a string set. Both strings have to
 * stay equal so the key matches the map entry.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplateChooseViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the nested modules.
   */
  private TemplateChooseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel")
    public abstract ViewModel binds(TemplateChooseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel";
    }
  }
}
