/*
 * Registers FileLoaderViewModel with Hilt's view model lookup. BindsModule adds it to the
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to the key
 * set. The two strings must stay identical for the binding to be found.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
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
public final class FileLoaderViewModel_HiltModules {
  private FileLoaderViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel")
    public abstract ViewModel binds(FileLoaderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel";
    }
  }
}
