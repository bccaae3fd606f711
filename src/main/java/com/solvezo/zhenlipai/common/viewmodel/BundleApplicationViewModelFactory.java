package com.solvezo.zhenlipai.common.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

// 以 Application 和 Bundle 为构造参数的 ViewModel 工厂
public class BundleApplicationViewModelFactory implements ViewModelProvider.Factory {

    private final Application mApplication;
    private final Bundle mArguments;

    public BundleApplicationViewModelFactory(Application application, Bundle arguments) {
        mApplication = application;
        mArguments = arguments;
    }

    /**
     * Uses the public (Application, Bundle) constructor through reflection. If that constructor is
     * missing or throws, a RuntimeException wrapping the cause is thrown.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        T viewModel = null;
        try {
            viewModel = modelClass.getConstructor(Application.class, Bundle.class).newInstance(mApplication, mArguments);
        } catch (Exception exception) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, exception);
        }
        return viewModel;
    }
}
