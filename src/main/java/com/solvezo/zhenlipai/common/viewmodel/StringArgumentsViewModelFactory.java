/*
 * Creates view models by reflection through a public constructor taking an Application and a
 * String array, passing the varargs given here as that array.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class StringArgumentsViewModelFactory implements ViewModelProvider.Factory{

    private final Application mApplication;
    private final String[] mArguments;

    public StringArgumentsViewModelFactory(Application application, String... arguments){
        mApplication=application;
        mArguments=arguments;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        T viewModel=null;
        // Any reflection failure is only printed, leaving viewModel null so the check below turns
        // it into an IllegalArgumentException.
        try {
            viewModel=modelClass.getConstructor(Application.class,String[].class).newInstance(mApplication,mArguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (viewModel==null){
            throw new IllegalArgumentException("Bad constructor");
        }
        return viewModel;
    }
}
