/*
 * Builds AdvertiseListViewModel instances for Dagger from three Providers. On every call, get()
 * pulls one value from each provider and passes them to newInstance, which calls the constructor
 * with SavedStateHandle, NetworkChecker and VideoService in that order. create() only wraps the
 * providers, and the factory caches no view model, so each get() yields a new instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertiseListViewModel_Factory implements Factory<AdvertiseListViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public AdvertiseListViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public AdvertiseListViewModel get() {
    // Providers are read at call time, not when the factory is built, so each get() resolves its
    // dependencies afresh through them.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static AdvertiseListViewModel_Factory create(
      Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new AdvertiseListViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  /**
   * Static, so code that already holds resolved dependencies can build the view model without any
   * Provider.
   */
  public static AdvertiseListViewModel newInstance(SavedStateHandle mStateHandle,
      NetworkChecker mNetworkChecker, VideoService mApiService) {
    return new AdvertiseListViewModel(mStateHandle, mNetworkChecker, mApiService);
  }
}
