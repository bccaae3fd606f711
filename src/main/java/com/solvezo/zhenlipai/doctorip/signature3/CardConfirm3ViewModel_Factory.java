/*
 * Dagger factory for CardConfirm3ViewModel, built from five providers: state handle, network
 * checker, API service, user repository and LogReporter. Each get() asks all five providers for a
 * value and hands them to the constructor through newInstance. create builds the factory from the
 * providers, and newInstance builds the ViewModel from values that are already resolved.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardConfirm3ViewModel_Factory implements Factory<CardConfirm3ViewModel> {
  private final Provider<SavedStateHandle> stateHandleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  /**
   * Holds the extra dependency that CardConfirm3ViewModel needs beyond the four that
   * CardConfirm2ViewModel_Factory supplies.
   */
  private final Provider<LogReporter> logReporterProvider;

  public CardConfirm3ViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public CardConfirm3ViewModel get() {
    // Argument order follows the constructor: state handle, network checker, API service, user
    // repository, log reporter.
    return newInstance(stateHandleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get(), userRepositoryProvider.get(), logReporterProvider.get());
  }

  /**
   * Static entry point that wraps the five providers in a new factory; the factory does not call
   * any provider until get() is called.
   */
  public static CardConfirm3ViewModel_Factory create(
      Provider<SavedStateHandle> stateHandleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<VideoService> apiServiceProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider) {
    return new CardConfirm3ViewModel_Factory(stateHandleProvider, networkCheckerProvider, apiServiceProvider, userRepositoryProvider, logReporterProvider);
  }

  /**
   * Calls the constructor directly with resolved values, with no providers involved.
   */
  public static CardConfirm3ViewModel newInstance(SavedStateHandle stateHandle,
      NetworkChecker networkChecker, VideoService apiService, LoginUserRepository userRepository,
      LogReporter logReporter) {
    return new CardConfirm3ViewModel(stateHandle, networkChecker, apiService, userRepository, logReporter);
  }
}
