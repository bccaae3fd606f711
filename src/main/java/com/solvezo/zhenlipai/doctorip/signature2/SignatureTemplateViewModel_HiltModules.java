/*
 * Modules that register SignatureTemplateViewModel for Hilt's ViewModel lookup. BindsModule places
 * the injected instance into a ViewModel map keyed by the class's fully qualified name, and
 * KeyModule adds the same name to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignatureTemplateViewModel_HiltModules {
  private SignatureTemplateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string returned by KeyModule.provide, or the map entry and the
     * key set will not match.
     */
    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel")
    public abstract ViewModel
        binds(SignatureTemplateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String
        provide() {
      // This string is identical to BindsModule's StringKey value.
      return "com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel";
    }
  }
}
