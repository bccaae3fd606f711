/*
 * Dagger Factory for ShowcaseRepository. It holds providers for VideoService and NetworkChecker,
 * and get() asks each for a value and passes them to newInstance, which calls the constructor with
 * the service first.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowcaseRepository_Factory implements Factory<ShowcaseRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public ShowcaseRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public ShowcaseRepository get() {
    // Every call to get() builds a new ShowcaseRepository.
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  // create only stores the two providers; nothing is resolved until get().
  public static ShowcaseRepository_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    return new ShowcaseRepository_Factory(apiServiceProvider, checkerProvider);
  }

  public static ShowcaseRepository newInstance(VideoService videoService,
      NetworkChecker networkChecker) {
    return new ShowcaseRepository(videoService, networkChecker);
  }
}
