/*
 * Supplies the SignatureDoctorViewModel key string from KeyModule as a Dagger Factory. create()
 * returns one shared instance, held in a holder class that the JVM initialises on first access.
 * provide() passes KeyModule's string through checkNotNullFromProvides, which throws on null, so
 * get() returns the class name or fails.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SignatureDoctorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
