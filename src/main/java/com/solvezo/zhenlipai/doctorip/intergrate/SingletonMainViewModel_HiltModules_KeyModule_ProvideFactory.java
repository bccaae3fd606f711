/*
 * Stateless factory for KeyModule's class-name string, handed out as one shared instance.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // The holder class delays creating the single instance until create is first called, and
        // class initialization makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws if the @Provides method returns null.
        return Preconditions.checkNotNullFromProvides(SingletonMainViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
