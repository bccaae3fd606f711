/*
 * Creates VideoTemplateViewModel for injection from three providers: a SavedStateHandle, a
 * VideoService and a NetworkChecker, handed to the constructor in that order.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoTemplateViewModel_Factory implements Factory<VideoTemplateViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public VideoTemplateViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public VideoTemplateViewModel get() {
    return newInstance(stateHandleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  /**
   * Wraps the three providers in a new factory; it holds no shared state.
   */
  public static VideoTemplateViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider, Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new VideoTemplateViewModel_Factory(stateHandleProvider, apiServiceProvider, networkCheckerProvider);
  }

  /**
   * Builds the view model straight from dependencies already in hand, bypassing the providers.
   */
  public static VideoTemplateViewModel newInstance(SavedStateHandle stateHandle,
      VideoService apiService, NetworkChecker networkChecker) {
    return new VideoTemplateViewModel(stateHandle, apiService, networkChecker);
  }
}
