/*
 * Registers MultiYiKuInfoViewModel with Hilt: KeyModule adds the class's fully qualified name to a
 * string set, and BindsModule maps that same name to the ViewModel instance. The two strings must
 * stay identical, or the key and the binding will not match.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiYiKuInfoViewModel_HiltModules {
  private MultiYiKuInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel")
    public abstract ViewModel binds(MultiYiKuInfoViewModel vm);
  }
}
