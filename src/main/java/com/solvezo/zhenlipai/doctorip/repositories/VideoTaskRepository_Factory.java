/*
 * Supplies VideoTaskRepository instances to Dagger. get() pulls a VideoService and a
 * NetworkChecker from the two stored providers and passes them to newInstance, which calls the
 * repository constructor. create builds the factory from those providers.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoTaskRepository_Factory implements Factory<VideoTaskRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public VideoTaskRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public VideoTaskRepository get() {
    // The providers are read at call time, not in the constructor, so each get() builds a new
    // repository from whatever the providers return at that moment.
    return newInstance(apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static VideoTaskRepository_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new VideoTaskRepository_Factory(apiServiceProvider, networkCheckerProvider);
  }

  public static VideoTaskRepository newInstance(VideoService apiService,
      NetworkChecker networkChecker) {
    return new VideoTaskRepository(apiService, networkChecker);
  }
}
