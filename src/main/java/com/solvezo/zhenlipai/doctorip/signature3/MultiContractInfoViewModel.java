/*
 * Exposes, as read-only LiveData, the contract item stored in the saved state under the esmcii
 * key, which is read only once, when the view model is built.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

public class MultiContractInfoViewModel extends ViewModel {

    private final MutableLiveData<MultiContractItem> mContractItem = new MutableLiveData<>();

    @Inject
    public MultiContractInfoViewModel(SavedStateHandle handle) {
        // Yields null when the key is absent; a value of another type fails this cast.
        mContractItem.setValue((MultiContractItem) handle.get("esmcii"));
    }

    public LiveData<MultiContractItem> getContractItem() {
        return mContractItem;
    }
}
