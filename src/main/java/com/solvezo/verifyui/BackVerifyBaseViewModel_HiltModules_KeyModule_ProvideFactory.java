/*
 * Factory for the view model's key string. get and provide both return KeyModule.provide after a
 * non-null check, and create hands out one shared instance that InstanceHolder builds when it is
 * first used.
 */
package com.solvezo.verifyui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(BackVerifyBaseViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
