/*
 * Dagger Factory for ConfigManager: get() pulls a Context from the provider on each call and hands
 * it to newInstance, which calls the injected constructor, so every get() builds a new instance.
 */
package com.solvezo.config_manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigManager_Factory implements Factory<ConfigManager> {
  private final Provider<Context> contextProvider;

  public ConfigManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigManager get() {
    return newInstance(contextProvider.get());
  }

  public static ConfigManager_Factory create(Provider<Context> contextProvider) {
    return new ConfigManager_Factory(contextProvider);
  }

  public static ConfigManager newInstance(Context context) {
    return new ConfigManager(context);
  }
}
