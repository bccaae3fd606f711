/*
 * Supplies KeyModule's class-name string to Dagger. The factory holds no state, so create() always
 * returns one shared instance.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, because a @Provides method
    // without @Nullable may not yield null.
    return Preconditions.checkNotNullFromProvides(VideoQuantityTagViewModel_HiltModules.KeyModule.provide());
  }

  // The INSTANCE field is created once, when JVM class initialization of this holder runs at the
  // first create() call.
  private static final class InstanceHolder {
    private static final VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
