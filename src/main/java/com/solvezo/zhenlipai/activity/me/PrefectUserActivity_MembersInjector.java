/*
 * Fills PrefectUserActivity's mConfigManager field from a Dagger Provider. create wraps the
 * provider, and injectMembers fetches a ConfigManager from it on each call. It passes that value
 * to the static injectMConfigManager, which writes the field directly, so the field must not be
 * private.
 */
package com.solvezo.zhenlipai.activity.me;

import com.solvezo.config_manager.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrefectUserActivity_MembersInjector implements MembersInjector<PrefectUserActivity> {
    private final Provider<ConfigManager> mConfigManagerProvider;

    public PrefectUserActivity_MembersInjector(Provider<ConfigManager> mConfigManagerProvider) {
        this.mConfigManagerProvider = mConfigManagerProvider;
    }

    public static MembersInjector<PrefectUserActivity> create(Provider<ConfigManager> configManagerProvider) {
        return new PrefectUserActivity_MembersInjector(configManagerProvider);
    }

    @Override
    public void injectMembers(PrefectUserActivity instance) {
        injectMConfigManager(instance, mConfigManagerProvider.get());
    }

    public static void injectMConfigManager(PrefectUserActivity instance, ConfigManager mConfigManager) {
        instance.mConfigManager = mConfigManager;
    }
}
