/*
 * Registers ArticleCheckRecordViewModel with Hilt's view model lookup. BindsModule puts the
 * instance into a map of ViewModels keyed by its fully qualified class name, and KeyModule adds
 * that same name to a set of keys. The two strings must stay identical for the lookup to reach the
 * binding.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArticleCheckRecordViewModel_HiltModules {
  private ArticleCheckRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel")
    public abstract ViewModel binds(ArticleCheckRecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel";
    }
  }
}
