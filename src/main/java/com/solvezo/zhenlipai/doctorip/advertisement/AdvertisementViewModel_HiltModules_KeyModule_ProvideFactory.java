/*
 * Dagger factory for the key string from KeyModule.provide. create always returns one shared
 * instance, and get and the static provide both return the module's string after
 * checkNotNullFromProvides rejects a null.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AdvertisementViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first use, so the shared instance is created lazily and
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
