/*
 * Two Dagger modules register SingletonMainViewModel with Hilt's view model support: BindsModule
 * puts it in a map of ViewModels keyed by its fully qualified class name, and KeyModule adds the
 * same name to a set of keys.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class SingletonMainViewModel_HiltModules {
    private SingletonMainViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel")
        public abstract ViewModel binds(SingletonMainViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            return "com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel";
        }
    }
}
