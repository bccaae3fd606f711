/*
 * Builds ScriptRecommendViewModel instances from three providers: a saved-state handle, a history
 * repository and a Context. Each get() call pulls one value from each provider and forwards the
 * three to the constructor through newInstance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are only stored at construction; none is queried until get() runs.
 */
public final class ScriptRecommendViewModel_Factory implements Factory<ScriptRecommendViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<ScriptHistoryRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public ScriptRecommendViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptHistoryRepository> repositoryProvider, Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptRecommendViewModel get() {
    // Every call creates a new ViewModel and asks each provider again.
    return newInstance(handleProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the providers; no ViewModel exists until get() is called.
   */
  public static ScriptRecommendViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ScriptHistoryRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new ScriptRecommendViewModel_Factory(handleProvider, repositoryProvider, contextProvider);
  }

  /**
   * Constructs directly from concrete values; the constructor keeps the repository and context but
   * does not store the handle.
   */
  public static ScriptRecommendViewModel newInstance(SavedStateHandle handle,
      ScriptHistoryRepository repository, Context context) {
    return new ScriptRecommendViewModel(handle, repository, context);
  }
}
