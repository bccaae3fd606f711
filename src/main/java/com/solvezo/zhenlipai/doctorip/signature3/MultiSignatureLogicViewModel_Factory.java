/*
 * Dagger factory that builds MultiSignatureLogicViewModel from seven dependencies. It holds one
 * Provider per constructor argument. get() pulls a value from every provider and hands them to
 * newInstance, which calls the constructor, so each get() yields a new view model. create() wraps
 * the providers without calling them, and newInstance lets code that already has the dependencies
 * build the view model directly.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSignatureLogicViewModel_Factory implements Factory<MultiSignatureLogicViewModel> {
  /**
   * Each provider is asked for its value only when get() runs, not at construction, so any scoping
   * of these dependencies is decided by the providers themselves.
   */
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommonDownloader> downloaderProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CommonStorageRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<VideoService> apiServiceProvider;

  public MultiSignatureLogicViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CommonStorageRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.downloaderProvider = downloaderProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MultiSignatureLogicViewModel get() {
    // Arguments follow the view model's constructor order: handle, context, downloader, network
    // checker, storage repository, user repository, API service. Reordering the constructor means
    // reordering this call and newInstance as well.
    return newInstance(handleProvider.get(), contextProvider.get(), downloaderProvider.get(), networkCheckerProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static MultiSignatureLogicViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<Context> contextProvider,
      Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CommonStorageRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider) {
    return new MultiSignatureLogicViewModel_Factory(handleProvider, contextProvider, downloaderProvider, networkCheckerProvider, repositoryProvider, userRepositoryProvider, apiServiceProvider);
  }

  /**
   * A plain constructor call with no null checks, so a null argument reaches the view model
   * unchanged.
   */
  public static MultiSignatureLogicViewModel newInstance(SavedStateHandle handle, Context context,
      CommonDownloader downloader, NetworkChecker networkChecker,
      CommonStorageRepository repository, LoginUserRepository userRepository,
      VideoService apiService) {
    return new MultiSignatureLogicViewModel(handle, context, downloader, networkChecker, repository, userRepository, apiService);
  }
}
