/*
 * Registers SignatureDoctorViewModel with Hilt in two parts. BindsModule, installed in
 * ViewModelComponent, puts the instance into a map of ViewModel keyed by the class's full name.
 * KeyModule, installed in SingletonComponent, adds that same name to a set of strings.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = SignatureDoctorViewModel.class
)
public final class SignatureDoctorViewModel_HiltModules {
  private SignatureDoctorViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel")
    public abstract ViewModel binds(SignatureDoctorViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel";
    }
  }
}
