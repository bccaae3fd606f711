/*
 * Registers DocIpIdCardVerifyViewModel with Hilt's view model lookup. BindsModule puts the class
 * into the ViewModel map under its fully qualified name, and KeyModule adds that same name to a
 * set of keys. The two strings must match for the lookup to find the binding.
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
public final class DocIpIdCardVerifyViewModel_HiltModules {
  private DocIpIdCardVerifyViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel")
    public abstract ViewModel binds(DocIpIdCardVerifyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel";
    }
  }
}
