/*
 * Dagger factory for AiWriteDocumentListViewModel. It keeps one provider per constructor argument,
 * and each get() pulls a saved-state handle, network checker and service from them and calls the
 * constructor.
 */
package com.solvezo.ai_write.ui.docs;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.ai_write.network.AiWriteService;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AiWriteDocumentListViewModel_Factory implements Factory<AiWriteDocumentListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<AiWriteService> apiServiceProvider;

  public AiWriteDocumentListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> networkCheckerProvider, Provider<AiWriteService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiWriteDocumentListViewModel get() {
    // Nothing is cached here, so every call constructs a new view model and repeats the
    // constructor's saved-state key checks.
    return newInstance(handleProvider.get(), networkCheckerProvider.get(), apiServiceProvider.get());
  }

  public static AiWriteDocumentListViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<AiWriteService> apiServiceProvider) {
    return new AiWriteDocumentListViewModel_Factory(handleProvider, networkCheckerProvider, apiServiceProvider);
  }

  // Static entry that skips the providers, for callers that already hold all three dependencies.
  public static AiWriteDocumentListViewModel newInstance(SavedStateHandle handle,
      NetworkChecker networkChecker, AiWriteService apiService) {
    return new AiWriteDocumentListViewModel(handle, networkChecker, apiService);
  }
}
