/*
 * Creates MultiSignViewModel objects for Dagger from eight dependencies: saved state, an Android
 * Context, the common storage repository, the login user repository, a downloader, a network
 * checker, the video API service and a log reporter. Each dependency is held as a Provider, and
 * get() resolves all eight on every call before handing them to newInstance, which invokes the
 * constructor. create() is how the graph builds the factory. newInstance serves callers that
 * already hold the resolved objects.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSignViewModel_Factory implements Factory<MultiSignViewModel> {
  /**
   * There is one provider per constructor parameter, and the field order here matches the argument
   * order used in get() and newInstance.
   */
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommonStorageRepository> storageRepositoryProvider;

  private final Provider<LoginUserRepository> loginUserRepositoryProvider;

  private final Provider<CommonDownloader> downloaderProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LogReporter> logReporterProvider;

  public MultiSignViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider,
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> loginUserRepositoryProvider,
      Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LogReporter> logReporterProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.loginUserRepositoryProvider = loginUserRepositoryProvider;
    this.downloaderProvider = downloaderProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public MultiSignViewModel get() {
    // All eight providers are resolved before the constructor runs, so an exception from any one
    // provider stops creation before a view model exists. Each call yields a new view model, while
    // sharing of the dependencies depends only on how their providers are scoped.
    return newInstance(handleProvider.get(), contextProvider.get(), storageRepositoryProvider.get(), loginUserRepositoryProvider.get(), downloaderProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), logReporterProvider.get());
  }

  public static MultiSignViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider,
      Provider<CommonStorageRepository> storageRepositoryProvider,
      Provider<LoginUserRepository> loginUserRepositoryProvider,
      Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LogReporter> logReporterProvider) {
    return new MultiSignViewModel_Factory(handleProvider, contextProvider, storageRepositoryProvider, loginUserRepositoryProvider, downloaderProvider, networkCheckerProvider, apiServiceProvider, logReporterProvider);
  }

  public static MultiSignViewModel newInstance(SavedStateHandle handle, Context context,
      CommonStorageRepository storageRepository, LoginUserRepository loginUserRepository,
      CommonDownloader downloader, NetworkChecker networkChecker, VideoService apiService,
      LogReporter logReporter) {
    // This method does no checking of its own; every argument reaches the MultiSignViewModel
    // constructor exactly as given.
    return new MultiSignViewModel(handle, context, storageRepository, loginUserRepository, downloader, networkChecker, apiService, logReporter);
  }
}
