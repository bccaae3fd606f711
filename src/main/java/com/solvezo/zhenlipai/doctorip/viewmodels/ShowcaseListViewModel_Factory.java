/*
 * Creates ShowcaseListViewModel for Dagger from providers of a SavedStateHandle and a
 * ShowcaseRepository, resolving both on each get() call. create() wraps the providers in a new
 * factory, and newInstance is the single place that calls the constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShowcaseListViewModel_Factory implements Factory<ShowcaseListViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<ShowcaseRepository> repositoryProvider;

  public ShowcaseListViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<ShowcaseRepository> repositoryProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShowcaseListViewModel get() {
    // A fresh pair of dependencies is requested on each call, so every ViewModel receives whatever
    // the providers return at that moment.
    return newInstance(stateHandleProvider.get(), repositoryProvider.get());
  }

  public static ShowcaseListViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider,
      Provider<ShowcaseRepository> repositoryProvider) {
    return new ShowcaseListViewModel_Factory(stateHandleProvider, repositoryProvider);
  }

  public static ShowcaseListViewModel newInstance(SavedStateHandle stateHandle,
      ShowcaseRepository repository) {
    return new ShowcaseListViewModel(stateHandle, repository);
  }
}
