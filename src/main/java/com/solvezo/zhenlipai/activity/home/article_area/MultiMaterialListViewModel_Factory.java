/*
 * Builds MultiMaterialListViewModel for Dagger from four providers. get pulls one value from each
 * provider on every call and passes them in constructor order to newInstance. create wraps the
 * providers, and newInstance constructs directly from values already at hand.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiMaterialListViewModel_Factory implements Factory<MultiMaterialListViewModel> {
    /**
     * Providers are held instead of values so each get asks again. Whether that gives a new object
     * depends on each binding's scope.
     */
    private final Provider<SavedStateHandle> mStateHandleProvider;

    private final Provider<LoginUserRepository> mUserRepositoryProvider;

    private final Provider<NetworkChecker> mNetworkCheckerProvider;

    private final Provider<VideoService> mApiServiceProvider;

    public MultiMaterialListViewModel_Factory(
            Provider<SavedStateHandle> mStateHandleProvider,
            Provider<LoginUserRepository> mUserRepositoryProvider,
            Provider<NetworkChecker> mNetworkCheckerProvider,
            Provider<VideoService> mApiServiceProvider) {
        this.mStateHandleProvider = mStateHandleProvider;
        this.mUserRepositoryProvider = mUserRepositoryProvider;
        this.mNetworkCheckerProvider = mNetworkCheckerProvider;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    @Override
    public MultiMaterialListViewModel get() {
        // The argument order must match the constructor: state handle, user repository, network
        // checker, API service.
        return newInstance(mStateHandleProvider.get(), mUserRepositoryProvider.get(), mNetworkCheckerProvider.get(), mApiServiceProvider.get());
    }

    public static MultiMaterialListViewModel_Factory create(
            Provider<SavedStateHandle> mStateHandleProvider,
            Provider<LoginUserRepository> mUserRepositoryProvider,
            Provider<NetworkChecker> mNetworkCheckerProvider,
            Provider<VideoService> mApiServiceProvider) {
        return new MultiMaterialListViewModel_Factory(mStateHandleProvider, mUserRepositoryProvider, mNetworkCheckerProvider, mApiServiceProvider);
    }

    /**
     * The constructor calls getLoginUser().isGuess() at once, so a null login user throws a
     * NullPointerException here.
     */
    public static MultiMaterialListViewModel newInstance(SavedStateHandle mStateHandle,
                                                         LoginUserRepository mUserRepository,
                                                         NetworkChecker mNetworkChecker,
                                                         VideoService apiService) {
        return new MultiMaterialListViewModel(mStateHandle, mUserRepository, mNetworkChecker, apiService);
    }
}
