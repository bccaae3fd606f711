/*
 * Supplies KeyModule's VideoTaskViewModel key string as a Factory<String>, rejecting null through
 * checkNotNullFromProvides.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VideoTaskViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is created lazily on the first call to create().
   */
  private static final class InstanceHolder {
    private static final VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
