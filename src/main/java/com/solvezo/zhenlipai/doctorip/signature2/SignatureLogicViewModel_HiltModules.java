/*
 * Registers SignatureLogicViewModel with Hilt's ViewModel support. KeyModule adds the class's full
 * name to a set of String keys, and BindsModule puts the ViewModel into a map under that same
 * name. The two strings must stay equal, since the set entry and the map key name the same
 * ViewModel.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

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
public final class SignatureLogicViewModel_HiltModules {
  private SignatureLogicViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel")
    @SuppressWarnings("KotlinInternal")
    public abstract ViewModel binds(SignatureLogicViewModel vm);
  }
}
