/*
 * Builds MultiDocIpIdCardVerifyViewModel for Dagger. It keeps one Provider per constructor
 * dependency, and each get() pulls a value from every provider and passes them to the constructor.
 * create wraps the given providers in a factory, and newInstance builds a view model from values
 * that are already resolved.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiDocIpIdCardVerifyViewModel_Factory implements Factory<MultiDocIpIdCardVerifyViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<LogReporter> logReporterProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get() is called.
   */
  public MultiDocIpIdCardVerifyViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public MultiDocIpIdCardVerifyViewModel get() {
    // Every call returns a new view model. Whether its dependencies are also new depends on each
    // provider's own scope.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), logReporterProvider.get());
  }

  public static MultiDocIpIdCardVerifyViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    return new MultiDocIpIdCardVerifyViewModel_Factory(handleProvider, networkCheckerProvider, apiServiceProvider, userRepositoryProvider, logReporterProvider);
  }

  /**
   * Argument order must match the view model's constructor: handle, network checker, API service,
   * user repository, then log reporter.
   */
  public static MultiDocIpIdCardVerifyViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, VideoService apiService, LoginUserRepository userRepository,
      LogReporter logReporter) {
    return new MultiDocIpIdCardVerifyViewModel(handle, networkChecker, apiService, userRepository, logReporter);
  }
}
