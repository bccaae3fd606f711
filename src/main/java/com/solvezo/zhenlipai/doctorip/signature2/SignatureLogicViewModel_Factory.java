/*
 * Creates SignatureLogicViewModel objects for Dagger's dependency graph. The factory keeps one
 * Provider for each of the seven constructor arguments. On every call, get asks each provider for
 * a value and hands the values to newInstance, which calls the constructor in the same order.
 * create wraps a set of providers in a new factory, and newInstance can also build the ViewModel
 * directly from objects already in hand.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignatureLogicViewModel_Factory implements Factory<SignatureLogicViewModel> {
  // Supplies the SavedStateHandle from which the ViewModel reads its step and doctor type.
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommonDownloader> downloaderProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CommonStorageRepository> repositoryProvider;

  private final Provider<LoginUserRepository> userRepositoryProvider;

  private final Provider<VideoService> apiServiceProvider;

  public SignatureLogicViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CommonStorageRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider) {
    this.handleProvider = handleProvider;
    this.contextProvider = contextProvider;
    this.downloaderProvider = downloaderProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  // Each call builds a new ViewModel. Whether the dependencies are shared between instances
  // depends on how each provider is bound.
  @Override
  public SignatureLogicViewModel get() {
    return newInstance(handleProvider.get(), contextProvider.get(), downloaderProvider.get(), networkCheckerProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static SignatureLogicViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<Context> contextProvider, Provider<CommonDownloader> downloaderProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CommonStorageRepository> repositoryProvider,
      Provider<LoginUserRepository> userRepositoryProvider,
      Provider<VideoService> apiServiceProvider) {
    return new SignatureLogicViewModel_Factory(handleProvider, contextProvider, downloaderProvider, networkCheckerProvider, repositoryProvider, userRepositoryProvider, apiServiceProvider);
  }

  // Bypasses the providers and constructs the ViewModel straight from the given arguments.
  public static SignatureLogicViewModel newInstance(SavedStateHandle handle, Context context,
      CommonDownloader commonDownloader, NetworkChecker networkChecker,
      CommonStorageRepository repository, LoginUserRepository loginUserRepository,
      VideoService apiService) {
    return new SignatureLogicViewModel(handle, context, commonDownloader, networkChecker, repository, loginUserRepository, apiService);
  }
}
