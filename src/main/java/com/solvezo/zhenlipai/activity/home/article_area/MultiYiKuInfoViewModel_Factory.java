/*
 * Builds MultiYiKuInfoViewModel instances for Dagger from three Providers. The providers are
 * stored at construction and resolved again on every get call, so each call builds a new ViewModel
 * from whatever the providers return. newInstance skips providers and takes ready objects.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiYiKuInfoViewModel_Factory implements Factory<MultiYiKuInfoViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public MultiYiKuInfoViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public MultiYiKuInfoViewModel get() {
    // Provider order must match the constructor's parameters: state handle, then network checker,
    // then API service.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static MultiYiKuInfoViewModel_Factory create(
      Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    // Adds no caching, so each call creates a separate factory holding the given providers.
    return new MultiYiKuInfoViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  public static MultiYiKuInfoViewModel newInstance(SavedStateHandle mStateHandle,
      NetworkChecker mNetworkChecker, VideoService mApiService) {
    return new MultiYiKuInfoViewModel(mStateHandle, mNetworkChecker, mApiService);
  }
}
