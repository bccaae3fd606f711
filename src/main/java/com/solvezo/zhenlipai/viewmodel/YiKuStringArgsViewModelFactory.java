/*
 * Builds ViewModels by reflection through a public constructor taking (Application, String[]),
 * passing the stored application and argument array; any failure is printed and rethrown as an
 * IllegalStateException.
 */
package com.solvezo.zhenlipai.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class YiKuStringArgsViewModelFactory implements ViewModelProvider.Factory {
    private final Application mApplication;
    private final String[] mArgs;

    /**
     * The varargs array is kept as passed, so every ViewModel this factory creates gets that same
     * array instance.
     */
    public YiKuStringArgsViewModelFactory(Application application, String... args) {
        mApplication = application;
        mArgs = args;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // 使用反射调用构造函数
            return modelClass.getConstructor(Application.class, String[].class).newInstance(mApplication, mArgs);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Can't create ViewModel");
        }
    }
}
