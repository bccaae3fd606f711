/*
 * Builds MultiContractViewModel for Dagger. It holds one Provider per constructor dependency, and
 * on each get() it pulls a value from every provider and passes them to the constructor in
 * parameter order. The static create and newInstance let the component either wire up providers or
 * build an instance directly.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiContractViewModel_Factory implements Factory<MultiContractViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<NetworkChecker> checkerProvider;

  private final Provider<VideoService> apiServiceProvider;

  private final Provider<CommonDownloader> downloaderProvider;

  /**
   * Providers are only stored, so no dependency is resolved until get() runs.
   */
  public MultiContractViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider,
      Provider<CommonDownloader> downloaderProvider) {
    this.handleProvider = handleProvider;
    this.checkerProvider = checkerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public MultiContractViewModel get() {
    // Each call builds a new ViewModel; whether dependencies are shared between calls depends on
    // each Provider's scope.
    return newInstance(handleProvider.get(), checkerProvider.get(), apiServiceProvider.get(), downloaderProvider.get());
  }

  public static MultiContractViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<NetworkChecker> checkerProvider, Provider<VideoService> apiServiceProvider,
      Provider<CommonDownloader> downloaderProvider) {
    // Returns a new factory on each call; nothing is cached here.
    return new MultiContractViewModel_Factory(handleProvider, checkerProvider, apiServiceProvider, downloaderProvider);
  }

  public static MultiContractViewModel newInstance(SavedStateHandle handle, NetworkChecker checker,
      VideoService apiService, CommonDownloader downloader) {
    return new MultiContractViewModel(handle, checker, apiService, downloader);
  }
}
