/*
 * Builds RenewContractSignatureViewModel for Dagger from five providers, one per constructor
 * argument. get() asks each provider for its value at call time and makes a new view model on
 * every call, so each get() runs the constructor, which starts its network load.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenewContractSignatureViewModel_Factory implements Factory<RenewContractSignatureViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<SignatureRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<LogReporter> logReporterProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; nothing is fetched from them until get() is called.
   */
  public RenewContractSignatureViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<SignatureRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider, Provider<Context> contextProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logReporterProvider = logReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenewContractSignatureViewModel get() {
    return newInstance(handleProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), logReporterProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with these providers.
   */
  public static RenewContractSignatureViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<SignatureRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<LogReporter> logReporterProvider, Provider<Context> contextProvider) {
    return new RenewContractSignatureViewModel_Factory(handleProvider, repositoryProvider, userRepositoryProvider, logReporterProvider, contextProvider);
  }

  /**
   * Builds directly from given values without any providers; the view model constructor still
   * throws when the handle has no "sign_type".
   */
  public static RenewContractSignatureViewModel newInstance(SavedStateHandle handle,
      SignatureRepository repository, LoginUserRepository userRepository, LogReporter logReporter,
      Context context) {
    return new RenewContractSignatureViewModel(handle, repository, userRepository, logReporter, context);
  }
}
