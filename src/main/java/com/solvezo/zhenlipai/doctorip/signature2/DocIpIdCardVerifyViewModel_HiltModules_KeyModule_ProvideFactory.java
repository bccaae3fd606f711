/*
 * Dagger factory for the key string from
 * DocIpIdCardVerifyViewModel_HiltModules.KeyModule.provide(). get() and the static provide() both
 * return it, and create() always hands out the one instance held lazily in InstanceHolder.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from the module method makes this throw rather than add null to the key set.
    return Preconditions.checkNotNullFromProvides(DocIpIdCardVerifyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
