/*
 * Builds ContentShowViewModel for Dagger from three providers: get() pulls a SavedStateHandle, a
 * TutorialRepository and a ShowcaseRepository from them and passes them, in constructor order, to
 * newInstance.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TutorialRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentShowViewModel_Factory implements Factory<ContentShowViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<TutorialRepository> repositoryProvider;

  private final Provider<ShowcaseRepository> showcaseRepositoryProvider;

  public ContentShowViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<TutorialRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.showcaseRepositoryProvider = showcaseRepositoryProvider;
  }

  @Override
  public ContentShowViewModel get() {
    // The providers are queried on every call, so each get() yields a new view model rather than a
    // cached one.
    return newInstance(stateHandleProvider.get(), repositoryProvider.get(), showcaseRepositoryProvider.get());
  }

  /**
   * Only wraps the three providers; no view model is built until get() is called.
   */
  public static ContentShowViewModel_Factory create(Provider<SavedStateHandle> stateHandleProvider,
      Provider<TutorialRepository> repositoryProvider,
      Provider<ShowcaseRepository> showcaseRepositoryProvider) {
    return new ContentShowViewModel_Factory(stateHandleProvider, repositoryProvider, showcaseRepositoryProvider);
  }

  public static ContentShowViewModel newInstance(SavedStateHandle stateHandle,
      TutorialRepository repository, ShowcaseRepository showcaseRepository) {
    return new ContentShowViewModel(stateHandle, repository, showcaseRepository);
  }
}
