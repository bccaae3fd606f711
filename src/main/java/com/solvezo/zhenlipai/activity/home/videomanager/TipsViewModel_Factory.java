/*
 * Builds TipsViewModel instances for the dependency-injection graph. Each get() call pulls one
 * value from each of the four providers, in constructor order, and passes them to newInstance,
 * which calls the injected constructor directly. create only wraps the providers, and nothing is
 * resolved until get() runs.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TipsRemoteSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TipsViewModel_Factory implements Factory<TipsViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<CommonStorageRepository> storageRepositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<TipsRemoteSource> remoteSourceProvider;

  public TipsViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<TipsRemoteSource> remoteSourceProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public TipsViewModel get() {
    // Every call asks each provider again, so whether a dependency is shared or new is decided by
    // its provider, not here.
    return newInstance(stateHandleProvider.get(), storageRepositoryProvider.get(), userRepositoryProvider.get(), remoteSourceProvider.get());
  }

  public static TipsViewModel_Factory create(Provider<SavedStateHandle> stateHandleProvider,
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<TipsRemoteSource> remoteSourceProvider) {
    return new TipsViewModel_Factory(stateHandleProvider, storageRepositoryProvider, userRepositoryProvider, remoteSourceProvider);
  }

  // Static entry point for building the ViewModel from dependencies that are already resolved,
  // without going through providers.
  public static TipsViewModel newInstance(SavedStateHandle stateHandle,
      CommonStorageRepository storageRepository, LoginUserRepository userRepository,
      TipsRemoteSource remoteSource) {
    return new TipsViewModel(stateHandle, storageRepository, userRepository, remoteSource);
  }
}
