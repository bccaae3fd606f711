/*
 * Dagger factory for DIAdapter's SharedPreferenceUtil binding. On every get(), it passes the
 * provided Context to the module's static method.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DIAdapter_CreateSharedPreferenceUtilFactory implements Factory<SharedPreferenceUtil> {
  private final Provider<Context> contextProvider;

  public DIAdapter_CreateSharedPreferenceUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceUtil get() {
    return createSharedPreferenceUtil(contextProvider.get());
  }

  public static DIAdapter_CreateSharedPreferenceUtilFactory create(
      Provider<Context> contextProvider) {
    return new DIAdapter_CreateSharedPreferenceUtilFactory(contextProvider);
  }

  public static SharedPreferenceUtil createSharedPreferenceUtil(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // an injected SharedPreferenceUtil is never null.
    return Preconditions.checkNotNullFromProvides(DIAdapter.createSharedPreferenceUtil(appContext));
  }
}
