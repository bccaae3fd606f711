/*
 * Supplies TutorialRepository for dependency injection from a VideoService provider and a
 * NetworkChecker provider. get() reads both providers on each call and builds a fresh repository
 * through newInstance. create only stores the providers in a new factory, and newInstance serves
 * callers that already hold both objects.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialRepository_Factory implements Factory<TutorialRepository> {
  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public TutorialRepository_Factory(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public TutorialRepository get() {
    return newInstance(apiServiceProvider.get(), checkerProvider.get());
  }

  public static TutorialRepository_Factory create(Provider<VideoService> apiServiceProvider,
      Provider<NetworkChecker> checkerProvider) {
    return new TutorialRepository_Factory(apiServiceProvider, checkerProvider);
  }

  public static TutorialRepository newInstance(VideoService apiService, NetworkChecker checker) {
    return new TutorialRepository(apiService, checker);
  }
}
