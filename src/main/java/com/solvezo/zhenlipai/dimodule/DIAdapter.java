/*
 * Dagger module that supplies SharedPreferenceUtil by delegating to its getInstance method, and
 * marks the binding @Singleton.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DIAdapter {

    @Singleton
    @Provides
    public static SharedPreferenceUtil createSharedPreferenceUtil(Context appContext){
        return SharedPreferenceUtil.getInstance(appContext);
    }
}
