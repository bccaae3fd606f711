/*
 * Holds the search screen's UI state: a bindable keyword field, a LiveData for the clear button's
 * visibility, and a LiveData of error reports. onSearchKeywordChanged turns each edit into a
 * visible or invisible value. showErrorInfo wraps its three strings into an ErrorInfo for
 * observers.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.app.Application;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class SearchViewModel extends AndroidViewModel {

    public final ObservableField<String> searchKeyword = new ObservableField<>();

    //0:可见 4:不可见  8:移除layout
    private final MutableLiveData<Integer> mClearButtonVisible = new MutableLiveData<>();

    //错误信息
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    public SearchViewModel(@NonNull Application application) {
        super(application);

        // Starts hidden, matching a keyword that is still empty.
        mClearButtonVisible.setValue(View.INVISIBLE);
    }

    public void clearSearchKeyword(View view) {
        searchKeyword.set("");
    }

    public void onSearchKeywordChanged(Editable s) {
        String key = s.toString();

        // Uses postValue, so this can be called off the main thread. Only emptiness matters: "a"
        // gives VISIBLE and "" gives INVISIBLE, and GONE is never produced.
        mClearButtonVisible.postValue(key.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Posts with postValue, so if several errors arrive before delivery, observers see only the
     * latest one.
     */
    public void showErrorInfo(String activity, String method, String msg) {
        mErrorInfo.postValue(new ErrorInfo(activity, method, msg));
    }

    public LiveData<Integer> getClearButtonVisible() {
        return mClearButtonVisible;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
