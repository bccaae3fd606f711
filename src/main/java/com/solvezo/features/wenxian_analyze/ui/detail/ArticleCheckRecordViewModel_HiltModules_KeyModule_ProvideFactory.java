/*
 * Supplies the view model's key string by delegating to KeyModule.provide, failing through
 * Preconditions if that returns null. The factory holds no state, so create hands out one shared
 * instance that InstanceHolder builds on first use.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleCheckRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArticleCheckRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ArticleCheckRecordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ArticleCheckRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArticleCheckRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
