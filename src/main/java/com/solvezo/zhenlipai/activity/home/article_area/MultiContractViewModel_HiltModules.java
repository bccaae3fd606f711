/*
 * Registers MultiContractViewModel with Hilt's ViewModel support. BindsModule adds the injected
 * instance to a map of ViewModels keyed by the class's full name, and KeyModule adds the same name
 * to a set of keys. The two strings must match exactly, or the lookup will not find this
 * ViewModel.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MultiContractViewModel_HiltModules {
  // Private constructor; the outer class only groups the two modules.
  private MultiContractViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel")
    public abstract ViewModel binds(MultiContractViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel";
    }
  }
}
