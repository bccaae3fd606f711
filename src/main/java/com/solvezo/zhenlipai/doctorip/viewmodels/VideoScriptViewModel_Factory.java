/*
 * Builds VideoScriptViewModel instances for the injector from two providers. get() takes a
 * VideoService and a NetworkChecker from the providers on each call and passes them to
 * newInstance, which calls the @Inject constructor directly; create() only wraps the providers and
 * builds nothing.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoScriptViewModel_Factory implements Factory<VideoScriptViewModel> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public VideoScriptViewModel_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public VideoScriptViewModel get() {
    // Arguments follow the constructor order: service first, then network checker.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static VideoScriptViewModel_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new VideoScriptViewModel_Factory(apiServiceProvider, networkCheckerProvider);
  }

  public static VideoScriptViewModel newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new VideoScriptViewModel(apiService, networkChecker);
  }
}
