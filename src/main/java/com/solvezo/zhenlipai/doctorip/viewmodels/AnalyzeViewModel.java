/*
 * Holds four notification counts for an analysis screen as LiveData, plus a user id fixed at
 * construction; each count has its own setter to write it and its own getter to read it.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class AnalyzeViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> mFinishedNotifyNumber=new MutableLiveData<>();
    private final MutableLiveData<Integer> mOriginNotifyNumber=new MutableLiveData<>();
    private final MutableLiveData<Integer> mEditingNotifyNumber=new MutableLiveData<>();
    private final MutableLiveData<Integer> mNeedAddNotifyNumber=new MutableLiveData<>();
    private final String mUserId;
    /**
     * The user id comes only through this constructor, so whatever creates this view model must
     * supply it, and the final field cannot change afterwards.
     */
    public AnalyzeViewModel(Application application, String userId) {
        super(application);
        mUserId=userId;
    }

    /**
     * Each setter uses postValue, so counts can be set from any thread; observers get the value on
     * the main thread, and if two posts land before it runs, only the later one is delivered.
     */
    public void setFinishedNotifyNumber(int number){
        mFinishedNotifyNumber.postValue(number);
    }

    public void setOriginNotifyNumber(int number){
        mOriginNotifyNumber.postValue(number);
    }

    public void setEditingNotifyNumber(int number){
        mEditingNotifyNumber.postValue(number);
    }

    public void setNeedAddNotifyNumber(int number) {
        mNeedAddNotifyNumber.postValue(number);
    }

    public LiveData<Integer> getEditingNotifyNumber() {
        return mEditingNotifyNumber;
    }

    public LiveData<Integer> getFinishedNotifyNumber() {
        return mFinishedNotifyNumber;
    }

    public MutableLiveData<Integer> getNeedAddNotifyNumber() {
        return mNeedAddNotifyNumber;
    }

    public LiveData<Integer> getOriginNotifyNumber() {
        return mOriginNotifyNumber;
    }
}
