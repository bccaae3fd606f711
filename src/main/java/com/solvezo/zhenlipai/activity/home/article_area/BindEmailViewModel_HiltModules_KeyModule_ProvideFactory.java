/*
 * Supplies the BindEmailViewModel key string to the graph through one shared, stateless factory
 * instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BindEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on the first create() call, which gives a lazily built singleton
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so the set of keys
    // never receives a null entry.
    return Preconditions.checkNotNullFromProvides(BindEmailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BindEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
