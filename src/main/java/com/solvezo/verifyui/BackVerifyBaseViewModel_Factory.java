/*
 * Dagger factory for BackVerifyBaseViewModel. It holds three providers and, on each get, calls all
 * of them and passes their values to newInstance. So every get builds a new view model, while
 * create and newInstance let generated code wire the factory or build an instance directly from
 * values it already has.
 */
package com.solvezo.verifyui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackVerifyBaseViewModel_Factory implements Factory<BackVerifyBaseViewModel> {
    private final Provider<SavedStateHandle> stateHandleProvider;

    private final Provider<Context> contextProvider;

    private final Provider<NetworkChecker> networkCheckerProvider;

    public BackVerifyBaseViewModel_Factory(Provider<SavedStateHandle> stateHandleProvider,
            Provider<Context> contextProvider,
            Provider<NetworkChecker> networkCheckerProvider) {
        this.stateHandleProvider = stateHandleProvider;
        this.contextProvider = contextProvider;
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public BackVerifyBaseViewModel get() {
        // Provider values are fetched on each call in constructor order: state handle, context,
        // then network checker.
        return newInstance(stateHandleProvider.get(), contextProvider.get(), networkCheckerProvider.get());
    }

    public static BackVerifyBaseViewModel_Factory create(
            Provider<SavedStateHandle> stateHandleProvider, Provider<Context> contextProvider,
            Provider<NetworkChecker> networkCheckerProvider) {
        return new BackVerifyBaseViewModel_Factory(stateHandleProvider, contextProvider, networkCheckerProvider);
    }

    public static BackVerifyBaseViewModel newInstance(SavedStateHandle stateHandle, Context context,
            NetworkChecker networkChecker) {
        return new BackVerifyBaseViewModel(stateHandle, context, networkChecker);
    }
}
