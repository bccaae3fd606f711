/*
 * Builds MultiSignLogicViewModel for Dagger from seven providers: the state handle, a Context, a
 * downloader, a network checker, a storage repository, a user repository and the API service. get
 * pulls one value from each provider per call and hands them to newInstance in constructor order.
 * create only wraps the providers, and newInstance constructs directly from values already at
 * hand.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSignLogicViewModel_Factory implements Factory<MultiSignLogicViewModel> {

    /**
     * Each provider is queried again on every get, so what it returns, fresh or shared, depends on
     * that binding's scope.
     */
    private final Provider<SavedStateHandle> handleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CommonDownloader> downloaderProvider;
    private final Provider<NetworkChecker> networkCheckerProvider;
    private final Provider<CommonStorageRepository> repositoryProvider;
    private final Provider<LoginUserRepository> userRepositoryProvider;
    private final Provider<VideoService> apiServiceProvider;

    public MultiSignLogicViewModel_Factory(
            Provider<SavedStateHandle> handleProvider,
            Provider<Context> contextProvider,
            Provider<CommonDownloader> downloaderProvider,
            Provider<NetworkChecker> networkCheckerProvider,
            Provider<CommonStorageRepository> repositoryProvider,
            Provider<LoginUserRepository> userRepositoryProvider,
            Provider<VideoService> apiServiceProvider) {
        // The constructor stores the providers only; nothing is fetched until get runs.
        this.handleProvider = handleProvider;
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
        this.networkCheckerProvider = networkCheckerProvider;
        this.repositoryProvider = repositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public MultiSignLogicViewModel get() {
        // The order here is the order newInstance and the constructor expect. Since several
        // parameters differ in type, a swap between them fails to compile rather than silently
        // mixing them.
        return newInstance(handleProvider.get(),
                contextProvider.get(),
                downloaderProvider.get(),
                networkCheckerProvider.get(),
                repositoryProvider.get(),
                userRepositoryProvider.get(),
                apiServiceProvider.get());
    }

    /**
     * Same as the public constructor. It is a static entry point that takes the providers in the
     * same order.
     */
    public static MultiSignLogicViewModel_Factory create(
            Provider<SavedStateHandle> handleProvider,
            Provider<Context> contextProvider,
            Provider<CommonDownloader> downloaderProvider,
            Provider<NetworkChecker> networkCheckerProvider,
            Provider<CommonStorageRepository> repositoryProvider,
            Provider<LoginUserRepository> userRepositoryProvider,
            Provider<VideoService> apiServiceProvider) {
        return new MultiSignLogicViewModel_Factory(handleProvider, contextProvider, downloaderProvider,
                networkCheckerProvider, repositoryProvider, userRepositoryProvider, apiServiceProvider);
    }

    /**
     * Takes resolved values rather than providers, so callers holding the dependencies can build
     * the ViewModel without Dagger.
     */
    public static MultiSignLogicViewModel newInstance(SavedStateHandle handle,
                                                      Context context,
                                                      CommonDownloader downloader,
                                                      NetworkChecker networkChecker,
                                                      CommonStorageRepository repository,
                                                      LoginUserRepository userRepository,
                                                      VideoService apiService) {
        return new MultiSignLogicViewModel(handle, context, downloader, networkChecker, repository, userRepository, apiService);
    }
}
