/*
 * Exposes the VideoTemplateViewModel key string as a Factory, reusing a single instance that the
 * nested holder class creates on first use.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null result from the module with an exception instead of passing it on.
    return Preconditions.checkNotNullFromProvides(VideoTemplateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
