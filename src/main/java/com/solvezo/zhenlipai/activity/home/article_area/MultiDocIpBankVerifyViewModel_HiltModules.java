/*
 * Registers MultiDocIpBankVerifyViewModel with Dagger under its fully qualified class name twice:
 * once as a ViewModel value in a string-keyed map, and once as a string in a set of keys.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiDocIpBankVerifyViewModel_HiltModules {
  private MultiDocIpBankVerifyViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel")
    public abstract ViewModel binds(MultiDocIpBankVerifyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel";
    }
  }
}
