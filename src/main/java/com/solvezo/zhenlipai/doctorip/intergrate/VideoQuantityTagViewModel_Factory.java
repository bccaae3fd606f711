/*
 * Builds VideoQuantityTagViewModel instances for Dagger from three Providers. get() asks each
 * provider for its dependency at every call, so each new view model receives whatever instance
 * that provider's scoping yields at that moment. create wraps a set of providers in a new factory.
 * newInstance invokes the constructor directly, without providers.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoQuantityTagViewModel_Factory implements Factory<VideoQuantityTagViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public VideoQuantityTagViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public VideoQuantityTagViewModel get() {
    // The arguments follow the constructor's parameter order: state handle, network checker, then
    // API service. Reordering either side would pass a value into the wrong parameter.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static VideoQuantityTagViewModel_Factory create(
      Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new VideoQuantityTagViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  // Lets callers that already hold concrete dependencies build the view model without going
  // through providers.
  public static VideoQuantityTagViewModel newInstance(SavedStateHandle mStateHandle,
      NetworkChecker mNetworkChecker, VideoService mApiService) {
    return new VideoQuantityTagViewModel(mStateHandle, mNetworkChecker, mApiService);
  }
}
