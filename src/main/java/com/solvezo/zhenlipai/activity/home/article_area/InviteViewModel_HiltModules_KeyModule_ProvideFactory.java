/*
 * Provides the InviteViewModel key string through a single shared factory that holds no state.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InviteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InviteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialised on first access, so the instance is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module method ever returns null, instead of letting null into
    // the key set.
    return Preconditions.checkNotNullFromProvides(InviteViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InviteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
