/*
 * Supplies the ContentShowViewModel key string for Dagger through one shared factory instance that
 * delegates to KeyModule.provide().
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentShowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContentShowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ContentShowViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on first access to INSTANCE, so create() lazily builds one
     * instance shared by all callers.
     */
    private static final ContentShowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentShowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
