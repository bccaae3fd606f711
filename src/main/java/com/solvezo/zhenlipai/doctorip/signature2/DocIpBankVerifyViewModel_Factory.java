/*
 * Builds DocIpBankVerifyViewModel for Dagger from five providers: saved state, network checker,
 * API service, user repository and log reporter. get() takes one value from each provider and
 * passes them through newInstance. The static create and newInstance methods offer the same two
 * steps without an existing factory.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocIpBankVerifyViewModel_Factory implements Factory<DocIpBankVerifyViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<LogReporter> logReporterProvider;

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public DocIpBankVerifyViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<LogReporter> logReporterProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public DocIpBankVerifyViewModel get() {
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), logReporterProvider.get());
  }

  /**
   * Wraps the given providers in a new factory, the same as calling the constructor.
   */
  public static DocIpBankVerifyViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider, Provider<LogReporter> logReporterProvider) {
    return new DocIpBankVerifyViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider, userRepositoryProvider, logReporterProvider);
  }

  /**
   * Passes the arguments straight to the view model's injected constructor, in the same order.
   */
  public static DocIpBankVerifyViewModel newInstance(SavedStateHandle handle,
      NetworkChecker checker, VideoService apiService, LoginUserRepository userRepository,
      LogReporter logReporter) {
    return new DocIpBankVerifyViewModel(handle, checker, apiService, userRepository, logReporter);
  }
}
