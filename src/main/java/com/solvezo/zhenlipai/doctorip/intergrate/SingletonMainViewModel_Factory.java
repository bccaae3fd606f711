/*
 * Dagger factory for SingletonMainViewModel: get pulls the service and network checker from their
 * providers on every call and builds a new instance, newInstance builds one from given values, and
 * create wraps two providers in a factory.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class SingletonMainViewModel_Factory implements Factory<SingletonMainViewModel> {
    private final Provider<VideoService> apiServiceProvider;

    private final Provider<NetworkChecker> checkerProvider;

    public SingletonMainViewModel_Factory(Provider<VideoService> apiServiceProvider,
                                          Provider<NetworkChecker> checkerProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.checkerProvider = checkerProvider;
    }

    @Override
    public SingletonMainViewModel get() {
        // Builds a new view model on every call; whether the dependencies are shared depends on
        // how their providers are scoped.
        return newInstance(apiServiceProvider.get(), checkerProvider.get());
    }

    public static SingletonMainViewModel_Factory create(Provider<VideoService> apiServiceProvider,
                                                        Provider<NetworkChecker> checkerProvider) {
        return new SingletonMainViewModel_Factory(apiServiceProvider, checkerProvider);
    }

    public static SingletonMainViewModel newInstance(VideoService apiService,
                                                     NetworkChecker checker) {
        return new SingletonMainViewModel(apiService, checker);
    }
}
