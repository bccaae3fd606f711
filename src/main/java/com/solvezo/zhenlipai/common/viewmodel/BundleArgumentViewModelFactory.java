package com.solvezo.zhenlipai.common.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

//以 Bundle 为构造参数的 ViewModel 工厂
public class BundleArgumentViewModelFactory implements ViewModelProvider.Factory {

    private final Bundle mArguments;

    public BundleArgumentViewModelFactory( Bundle arguments) {
        mArguments = arguments;
    }

    /**
     * Needs a public constructor taking a single Bundle. On any reflection failure a
     * RuntimeException is thrown.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        T viewModel = null;
        try {
            viewModel = modelClass.getConstructor(Bundle.class).newInstance(mArguments);
        } catch (Exception exception) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, exception);
        }
        return viewModel;
    }
}
