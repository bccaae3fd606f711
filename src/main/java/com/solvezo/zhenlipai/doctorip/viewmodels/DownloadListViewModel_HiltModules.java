/*
 * Declares two Dagger modules for DownloadListViewModel. BindsModule puts the view model into a
 * string-keyed ViewModel map under its fully qualified class name, and KeyModule adds that same
 * name to a string set. The two strings must stay identical, so moving or renaming the class means
 * changing both.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadListViewModel_HiltModules {
  private DownloadListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel")
    public abstract ViewModel binds(DownloadListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel";
    }
  }
}
