/*
 * Builds SignatureTemplateViewModel instances from three providers. Each call to get pulls a value
 * from every provider and hands them to newInstance. create is a static wrapper around the
 * constructor. newInstance builds the view model directly from ready dependencies, without
 * providers.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignatureTemplateViewModel_Factory implements Factory<SignatureTemplateViewModel> {
  // Providers are stored instead of values, so each get resolves its dependencies again rather
  // than reusing earlier ones.
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public SignatureTemplateViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> networkCheckerProvider) {
    this.handleProvider = handleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public SignatureTemplateViewModel get() {
    // The argument order (handle, service, checker) must match the SignatureTemplateViewModel
    // constructor.
    return newInstance(handleProvider.get(), apiServiceProvider.get(), networkCheckerProvider.get());
  }

  public static SignatureTemplateViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<VideoService> apiServiceProvider, Provider<NetworkChecker> networkCheckerProvider) {
    return new SignatureTemplateViewModel_Factory(handleProvider, apiServiceProvider, networkCheckerProvider);
  }

  // This path bypasses the providers completely, and the caller supplies every dependency.
  public static SignatureTemplateViewModel newInstance(SavedStateHandle handle,
      VideoService apiService, NetworkChecker checker) {
    return new SignatureTemplateViewModel(handle, apiService, checker);
  }
}
