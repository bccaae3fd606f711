/*
 * Exposes the logged-in user as LiveData, read once from the repository when the view model is
 * built. saveUser writes only to the repository, so the LiveData keeps the value loaded at
 * construction.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;

import javax.inject.Inject;

public class UserViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;
    private final LoginUserRepository mUserRepository;

    private final MutableLiveData<LoginUser> mLoginUser;

    @Inject
    public UserViewModel(@NonNull SavedStateHandle savedStateHandle, LoginUserRepository userRepository)
    {
        mStateHandle=savedStateHandle;
        mUserRepository=userRepository;
        mLoginUser=new MutableLiveData<>();

        LoginUser loginUser=loadUser();
        // With no stored user the LiveData stays unset, so observers get no callback until a value
        // is set.
        if(loginUser!=null){
            mLoginUser.setValue(loginUser);
        }

    }


    public void saveUser(LoginUser user){
        mUserRepository.saveUser(user);
    }


    public LoginUser loadUser(){
        return mUserRepository.getLoginUser();
    }


    public LiveData<LoginUser> getLoginUser(){
       return mLoginUser;
    }
}
