/*
 * Holds the range picker dialog's state for data binding: the range limits from the argument
 * bundle, the picked start and end, and a button state the dialog observes. confirm and cancel are
 * click handlers that post CONFIRM or CANCEL, and the dialog reacts to them.
 */
package com.solvezo.literature.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RangeNumberViewModel extends ViewModel {
    private final MutableLiveData<String> mTitle = new MutableLiveData<>();
    private final MutableLiveData<Integer> mButtonState = new MutableLiveData<>();

    /**
     * The picked end and start values. The dialog sets them from its arguments and reads them on
     * confirm, where a null counts as 0.
     */
    public final ObservableField<Integer> toValue = new ObservableField<>();
    public final ObservableField<Integer> fromValue = new ObservableField<>();
    /**
     * Both wheels get the same limits from the bundle, defaulting to 0 and 100.
     */
    public final ObservableField<Integer> fromMinValue = new ObservableField<>();
    public final ObservableField<Integer> fromMaxValue = new ObservableField<>();
    public final ObservableField<Integer> toMinValue = new ObservableField<>();
    public final ObservableField<Integer> toMaxValue = new ObservableField<>();

    private final boolean mEndMoreThanStart;
    private final int mMinValue;
    private final int mMaxValue;

    public RangeNumberViewModel(Bundle args) {
        // Starts at NOOP through setValue, so an observer registered later first sees a state it
        // ignores.
        mButtonState.setValue(0);
        mEndMoreThanStart = args.getBoolean(RangeNumberPickerDialog.ARG_END_MORE_THAN_START, true);
        mMinValue = args.getInt(RangeNumberPickerDialog.ARG_MIN_VAL, 0);
        mMaxValue = args.getInt(RangeNumberPickerDialog.ARG_MAX_VAL, 100);
        fromMinValue.set(mMinValue);
        toMinValue.set(mMinValue);
        fromMaxValue.set(mMaxValue);
        toMaxValue.set(mMaxValue);
    }

    public void confirm(View v) {
        // postValue delivers on the main thread later, so the dialog reacts only after this call
        // returns.
        mButtonState.postValue(RangeNumberPickerDialog.BUTTON_STATE_CONFIRM);
    }

    public void cancel(View v) {
        mButtonState.postValue(RangeNumberPickerDialog.BUTTON_STATE_CANCEL);
    }

    public void fromValueChanged(int oldVal, int newVal) {

    }

    public void toValueChanged(int oldVal, int newVal) {

    }

    public LiveData<Integer> getButtonState() {
        return mButtonState;
    }

    public LiveData<String> getTitle() {
        return mTitle;
    }
}
