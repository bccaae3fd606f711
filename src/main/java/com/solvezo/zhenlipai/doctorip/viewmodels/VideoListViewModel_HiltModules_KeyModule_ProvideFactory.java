/*
 * Supplies the VideoListViewModel key string from KeyModule as a Factory<String>, rejecting null
 * through checkNotNullFromProvides; create() returns one shared instance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VideoListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialised on first use of create(), so the single instance is built lazily and
   * only once, under the JVM's class-initialisation lock.
   */
  private static final class InstanceHolder {
    private static final VideoListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
