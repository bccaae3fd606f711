/*
 * Builds MaterialListViewModel instances for Dagger. It holds one Provider per constructor
 * dependency, and each get() call pulls a value from every provider and passes them, in
 * constructor order, to newInstance, which calls the view model constructor directly. The static
 * create method is how the dependency graph wires the providers in. newInstance can also be called
 * on its own with dependencies that are already resolved.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialListViewModel_Factory implements Factory<MaterialListViewModel> {
  /**
   * Supplies the saved state given to each new view model; the other three fields follow the same
   * pattern for the remaining constructor arguments.
   */
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<LoginUserRepository> mUserRepositoryProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public MaterialListViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<LoginUserRepository> mUserRepositoryProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public MaterialListViewModel get() {
    // Providers are read on every call, so whether two view models share a repository, checker or
    // service depends on how each provider is scoped, not on this factory.
    return newInstance(mStateHandleProvider.get(), mUserRepositoryProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static MaterialListViewModel_Factory create(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<LoginUserRepository> mUserRepositoryProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new MaterialListViewModel_Factory(mStateHandleProvider, mUserRepositoryProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  public static MaterialListViewModel newInstance(SavedStateHandle mStateHandle,
      LoginUserRepository mUserRepository, NetworkChecker mNetworkChecker,
      VideoService mApiService) {
    return new MaterialListViewModel(mStateHandle, mUserRepository, mNetworkChecker, mApiService);
  }
}
