/*
 * Dagger factory that takes a Context from its provider and delegates to
 * AnalyzeAdapter.createAnalyzeService.
 */
package com.solvezo.features.wenxian_analyze.di;

import android.content.Context;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyzeAdapter_CreateAnalyzeServiceFactory implements Factory<AnalyzeService> {
  private final Provider<Context> contextProvider;

  public AnalyzeAdapter_CreateAnalyzeServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyzeService get() {
    // Each call builds a fresh client and service; reusing one instance is left to whatever scoped
    // provider wraps this factory.
    return createAnalyzeService(contextProvider.get());
  }

  public static AnalyzeAdapter_CreateAnalyzeServiceFactory create(
      Provider<Context> contextProvider) {
    return new AnalyzeAdapter_CreateAnalyzeServiceFactory(contextProvider);
  }

  public static AnalyzeService createAnalyzeService(Context context) {
    // Throws NullPointerException if the provider method ever returns null.
    return Preconditions.checkNotNullFromProvides(AnalyzeAdapter.createAnalyzeService(context));
  }
}
