/*
 * Builds InviteViewModel instances from providers of its three constructor dependencies. create()
 * wraps the providers. Each get() pulls one value from each provider and passes them to
 * newInstance(), so every get() returns a new view model rather than a cached one.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteViewModel_Factory implements Factory<InviteViewModel> {
  private final Provider<SavedStateHandle> mStateHandleProvider;

  private final Provider<NetworkChecker> mNetworkCheckerProvider;

  private final Provider<VideoService> mApiServiceProvider;

  public InviteViewModel_Factory(Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    this.mStateHandleProvider = mStateHandleProvider;
    this.mNetworkCheckerProvider = mNetworkCheckerProvider;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public InviteViewModel get() {
    // Provider values are fetched in the same order as the InviteViewModel constructor's
    // parameters, and that order must be kept if the constructor changes.
    return newInstance(mStateHandleProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
  }

  public static InviteViewModel_Factory create(
      Provider<SavedStateHandle> mStateHandleProvider,
      Provider<NetworkChecker> mNetworkCheckerProvider,
      Provider<VideoService> mApiServiceProvider) {
    return new InviteViewModel_Factory(mStateHandleProvider, mNetworkCheckerProvider, mApiServiceProvider);
  }

  /**
   * Constructs directly from ready dependencies without going through any provider.
   */
  public static InviteViewModel newInstance(SavedStateHandle mStateHandle,
      NetworkChecker mNetworkChecker, VideoService mApiService) {
    return new InviteViewModel(mStateHandle, mNetworkChecker, mApiService);
  }
}
