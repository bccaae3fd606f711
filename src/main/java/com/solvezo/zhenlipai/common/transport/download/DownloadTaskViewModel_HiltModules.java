/*
 * Registers DownloadTaskViewModel with Hilt's view model lookup under its fully qualified class
 * name.
 */
package com.solvezo.zhenlipai.common.transport.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadTaskViewModel_HiltModules {
  private DownloadTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string that KeyModule adds to its set, or the two registrations
     * will not match up.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel")
    public abstract ViewModel binds(DownloadTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel";
    }
  }
}
