/*
 * Registers the guide view model with Hilt. KeyModule adds its fully qualified class name to a set
 * of string keys. BindsModule binds the view model into a ViewModel map under that same name, so a
 * lookup by the name resolves to this class.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CaseBookOperateGuideViewModel_HiltModules {
  private CaseBookOperateGuideViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel")
    public abstract ViewModel binds(CaseBookOperateGuideViewModel vm);
  }
}
