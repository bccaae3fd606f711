/*
 * Dagger factory that builds DocIpIdCardVerifyViewModel from five providers. create() only stores
 * the providers. Each get() pulls a value from every provider and passes them to newInstance,
 * which calls the constructor. No instance is cached here, so every get() returns a new view
 * model. newInstance must keep the constructor's argument order, with the user repository before
 * the log reporter.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DocIpIdCardVerifyViewModel_Factory implements Factory<DocIpIdCardVerifyViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<LogReporter> logReporterProvider;

  public DocIpIdCardVerifyViewModel_Factory(Provider<SavedStateHandle> handleProvider,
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
  public DocIpIdCardVerifyViewModel get() {
    // The providers are read on every call, so whether a dependency is shared or fresh is decided
    // by whoever supplies that provider.
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), logReporterProvider.get());
  }

  public static DocIpIdCardVerifyViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    return new DocIpIdCardVerifyViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider, userRepositoryProvider, logReporterProvider);
  }

  // Lets a caller that already holds the dependencies build the view model without going through
  // providers.
  public static DocIpIdCardVerifyViewModel newInstance(SavedStateHandle handle,
      NetworkChecker checker, VideoService apiService, LoginUserRepository userRepository,
      LogReporter logReporter) {
    return new DocIpIdCardVerifyViewModel(handle, checker, apiService, userRepository, logReporter);
  }
}
