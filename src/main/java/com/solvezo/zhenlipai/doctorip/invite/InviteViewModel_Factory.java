/*
 * Dagger factory for InviteViewModel: it holds one provider per constructor dependency and, on
 * each get, asks every provider for a value and passes them to the constructor. create wraps given
 * providers in a new factory, and newInstance builds the view model directly from ready values, so
 * both paths end in the same constructor and its saved-state key checks.
 */
package com.solvezo.zhenlipai.doctorip.invite;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteViewModel_Factory implements Factory<InviteViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<CommonDownloader> downloaderProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  public InviteViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<CommonDownloader> downloaderProvider, Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.downloaderProvider = downloaderProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Each call builds a new InviteViewModel; no instance is cached here.
   */
  @Override
  public InviteViewModel get() {
    return newInstance(handleProvider.get(), downloaderProvider.get(), checkerProvider.get(), apiServiceProvider.get());
  }

  public static InviteViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<CommonDownloader> downloaderProvider, Provider<NetworkChecker> checkerProvider,
      Provider<VideoService> apiServiceProvider) {
    return new InviteViewModel_Factory(handleProvider, downloaderProvider, checkerProvider, apiServiceProvider);
  }

  public static InviteViewModel newInstance(SavedStateHandle handle, CommonDownloader downloader,
      NetworkChecker checker, VideoService apiService) {
    return new InviteViewModel(handle, downloader, checker, apiService);
  }
}
