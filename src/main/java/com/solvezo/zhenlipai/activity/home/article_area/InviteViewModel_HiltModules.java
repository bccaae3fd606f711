/*
 * Registers InviteViewModel with the injection graph. BindsModule maps its fully qualified class
 * name to the view model in a map of ViewModel bindings, and KeyModule contributes that same name
 * to a set of keys. The two literals must equal the class name and each other.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InviteViewModel_HiltModules {
  private InviteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel")
    public abstract ViewModel binds(InviteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey value on the binding above.
      return "com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel";
    }
  }
}
