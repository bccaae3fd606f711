/*
 * Registers MultiSignLogicViewModel under its fully qualified class name in two places.
 * BindsModule puts the instance into a string-keyed map of ViewModel, and KeyModule adds the same
 * name to a set of strings.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiSignLogicViewModel_HiltModules {
    private MultiSignLogicViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * The map key has to match the string in KeyModule.provide character for character, or the
         * two entries no longer pair up.
         */
        @Binds
        @IntoMap
        @StringKey("com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel")
        public abstract ViewModel binds(MultiSignLogicViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            // Changing this string also means changing the map key above.
            return "com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel";
        }
    }
}
