/*
 * Dagger Factory for SignIdentifyRepository. It keeps providers for storage, the login user
 * repository, the video service and the network checker. get() asks each for a value and passes
 * them to newInstance in that order.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignIdentifyRepository_Factory implements Factory<SignIdentifyRepository> {
  private final Provider<CommonStorageRepository> storageRepositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> checkerProvider;

  public SignIdentifyRepository_Factory(
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public SignIdentifyRepository get() {
    // Each get() builds a new SignIdentifyRepository, which reads the login user again in its
    // constructor and fixes its own user id.
    return newInstance(storageRepositoryProvider.get(), userRepositoryProvider.get(), apiServiceProvider.get(), checkerProvider.get());
  }

  public static SignIdentifyRepository_Factory create(
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> checkerProvider) {
    // create only stores the four providers; no dependency is resolved until get().
    return new SignIdentifyRepository_Factory(storageRepositoryProvider, userRepositoryProvider, apiServiceProvider, checkerProvider);
  }

  // Calls the @Inject constructor directly, for callers that already hold all four dependencies.
  public static SignIdentifyRepository newInstance(CommonStorageRepository storageRepository,
      LoginUserRepository loginUserRepository, VideoService videoService,
      NetworkChecker networkChecker) {
    return new SignIdentifyRepository(storageRepository, loginUserRepository, videoService, networkChecker);
  }
}
