/*
 * Holds the progress dialog's title as LiveData, starting from a default text that is replaced at
 * construction by a title found in the SavedStateHandle and later by updateTitle.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

public class ProgressDialogViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;

    private final MutableLiveData<String> mDialogTitle =
            new MutableLiveData<>("提交上传中...");

    public static final String ARG_DIALOG_TITLE = "argDialogTitle";

    @Inject
    public ProgressDialogViewModel(SavedStateHandle handle) {
        mStateHandle = handle;

        // Missing key gives null, which keeps the default title.
        final String title = handle.get(ARG_DIALOG_TITLE);
        if(title != null){
            mDialogTitle.setValue(title);
        }
    }

    public void updateTitle(String title) {
        if(title == null){
            title = "";
        }
        // postValue lets updateTitle be called from any thread, and observers get the change later
        // on the main thread; example: updateTitle(null) shows an empty title.
        mDialogTitle.postValue(title);
    }

    public LiveData<String> getDialogTitle() {
        return mDialogTitle;
    }
}
