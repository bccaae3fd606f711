/*
 * Dagger factory for YiKuInfoViewModel. It keeps providers for the saved-state handle, network
 * checker and VideoService. Each get() takes a fresh value from all three and passes them to
 * newInstance, which calls the constructor, so every call returns a new view model. create() wraps
 * the providers without calling them.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YiKuInfoViewModel_Factory implements Factory<YiKuInfoViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public YiKuInfoViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public YiKuInfoViewModel get() {
    // Argument order must follow the view model constructor: state handle, network checker, API
    // service. The three types differ, so a mismatch fails at compile time.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static YiKuInfoViewModel_Factory create(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new YiKuInfoViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  public static YiKuInfoViewModel newInstance(SavedStateHandle mStateHandle,
      NetworkChecker mNetworkChecker, VideoService mApiService) {
    return new YiKuInfoViewModel(mStateHandle, mNetworkChecker, mApiService);
  }
}
