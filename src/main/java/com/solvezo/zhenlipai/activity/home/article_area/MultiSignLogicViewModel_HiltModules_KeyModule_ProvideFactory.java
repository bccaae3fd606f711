/*
 * Supplies the MultiSignLogicViewModel key string as a Dagger Factory. get and the static provide
 * both return it, and create always hands back one shared instance.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiSignLogicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static MultiSignLogicViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws if the module method returns null, so this factory never
        // yields null.
        return Preconditions.checkNotNullFromProvides(MultiSignLogicViewModel_HiltModules.KeyModule.provide());
    }

    /**
     * Holder idiom: INSTANCE is built when create first touches this class, and JVM class
     * initialization makes that one-time.
     */
    private static final class InstanceHolder {
        private static final MultiSignLogicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiSignLogicViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
