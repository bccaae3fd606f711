/*
 * Registers UploadTaskViewModel with Dagger under its fully qualified class name. BindsModule puts
 * the view model into a string-keyed map of ViewModel, and KeyModule adds the same name to a set
 * of strings.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UploadTaskViewModel_HiltModules {
  private UploadTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel")
    public abstract ViewModel binds(UploadTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey above, because both entries name the same class.
      return "com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel";
    }
  }
}
