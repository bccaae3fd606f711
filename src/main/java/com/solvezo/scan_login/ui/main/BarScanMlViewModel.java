package com.solvezo.scan_login.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * ViewModel for BarScanMainFragment — holds scan state as LiveData rather than
 * direct View references, so the data survives configuration changes.
 */
@HiltViewModel
public class BarScanMlViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;

    // Torch state
    private final MutableLiveData<Boolean> mTorchOn = new MutableLiveData<>(false);

    // Full scan result string; null means "no result yet"
    private final MutableLiveData<String> mScanResult = new MutableLiveData<>();

    // Status hint bar text
    private final MutableLiveData<String> mStatusText = new MutableLiveData<>("将二维码/条形码放入框内，即可自动扫描");

    @Inject
    public BarScanMlViewModel(SavedStateHandle savedStateHandle) {
        mStateHandle = savedStateHandle;
    }

    public void setTorchOn(boolean on) {
        // setValue must be called on the main thread.
        mTorchOn.setValue(on);
    }

    /**
     * Called by BarScanMainFragment each time a barcode is decoded.
     * LiveData.setValue must run on the main thread, where the ML Kit listeners are called.
     */
    public void setScanResult(String result) {
        // Every call notifies observers, even for a repeated string. The value is kept across
        // configuration changes and redelivered to new observers.
        mScanResult.setValue(result);
    }

    public void setStatusText(String text) {
        mStatusText.setValue(text);
    }

    public LiveData<String> getScanResult() {
        return mScanResult;
    }

    public LiveData<String> getStatusText() {
        return mStatusText;
    }

    public LiveData<Boolean> getTorchOn() {
        return mTorchOn;
    }
}
