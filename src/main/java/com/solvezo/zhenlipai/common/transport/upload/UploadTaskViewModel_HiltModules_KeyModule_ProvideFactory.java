/*
 * Exposes KeyModule's class-name string as a Dagger Factory. It holds no state, so one instance is
 * created lazily in InstanceHolder and returned by every create() call.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(UploadTaskViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
