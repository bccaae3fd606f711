/*
 * Dagger factory that builds AdvertisementViewModel from three providers. create stores the
 * providers, get asks each one for a value on every call and passes them to newInstance, which
 * calls the @Inject constructor. The argument order must match that constructor: state handle,
 * network checker, then service.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisementViewModel_Factory implements Factory<AdvertisementViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public AdvertisementViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider, Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public AdvertisementViewModel get() {
    // Each call to get builds a new ViewModel. Whether the three dependencies are shared between
    // those instances depends on how their providers are scoped.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static AdvertisementViewModel_Factory create(
      Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new AdvertisementViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  /**
   * Lets code that already holds the dependencies build the ViewModel directly, without wrapping
   * them in providers.
   */
  public static AdvertisementViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService) {
    return new AdvertisementViewModel(stateHandle, networkChecker, apiService);
  }
}
