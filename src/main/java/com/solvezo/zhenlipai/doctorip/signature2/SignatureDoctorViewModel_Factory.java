/*
 * Builds SignatureDoctorViewModel instances for Dagger from four providers, one for each
 * constructor argument. create() only wraps the providers and does not call them, so no dependency
 * is resolved until get() runs. get() asks each provider on every call and passes the values to
 * newInstance in constructor order: saved state handle, API service, network checker, log
 * reporter. newInstance is the static path that takes already-resolved values and calls the
 * constructor directly.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignatureDoctorViewModel_Factory implements Factory<SignatureDoctorViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<LogReporter> logReporterProvider;

  public SignatureDoctorViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<LogReporter> logReporterProvider) {
    this.handleProvider = handleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public SignatureDoctorViewModel get() {
    // The argument order here must match the constructor's parameter order, because
    // SavedStateHandle, VideoService, NetworkChecker and LogReporter are all distinct types passed
    // by position.
    return newInstance(handleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get(), logReporterProvider.get());
  }

  public static SignatureDoctorViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<LogReporter> logReporterProvider) {
    return new SignatureDoctorViewModel_Factory(handleProvider, apiServiceProvider, networkCheckerProvider, logReporterProvider);
  }

  public static SignatureDoctorViewModel newInstance(SavedStateHandle handle,
      VideoService apiService, NetworkChecker checker, LogReporter logReporter) {
    return new SignatureDoctorViewModel(handle, apiService, checker, logReporter);
  }
}
