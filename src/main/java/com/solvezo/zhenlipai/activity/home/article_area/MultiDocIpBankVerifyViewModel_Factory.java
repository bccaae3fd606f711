/*
 * Creates MultiDocIpBankVerifyViewModel for Dagger from five Providers, one per constructor
 * parameter, and calls each provider on every get(). The constructor reads the login user, so each
 * get() captures the user who is current at that moment.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiDocIpBankVerifyViewModel_Factory implements Factory<MultiDocIpBankVerifyViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<LogReporter> logReporterProvider;

  /**
   * Providers are only stored here; none is called until get() runs.
   */
  public MultiDocIpBankVerifyViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public MultiDocIpBankVerifyViewModel get() {
    // Provider order must match the constructor's parameter order: handle, checker, apiService,
    // userRepository, logReporter.
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), logReporterProvider.get());
  }

  public static MultiDocIpBankVerifyViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    // Returns a new factory on each call; nothing is cached.
    return new MultiDocIpBankVerifyViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider, userRepositoryProvider, logReporterProvider);
  }

  public static MultiDocIpBankVerifyViewModel newInstance(SavedStateHandle handle,
      NetworkChecker checker, VideoService apiService, LoginUserRepository userRepository,
      LogReporter logReporter) {
    // Builds directly from ready values, without going through the providers.
    return new MultiDocIpBankVerifyViewModel(handle, checker, apiService, userRepository, logReporter);
  }
}
