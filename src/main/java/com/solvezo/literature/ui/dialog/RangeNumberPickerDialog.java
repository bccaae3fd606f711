/*
 * Shows a dialog with two number wheels for picking a start and an end value inside a min to max
 * range, then hands the pair to its host. Arguments travel in a Bundle built by createDialog.
 * onCreateView feeds them to the wheels and to a RangeNumberViewModel, which holds the picked
 * values for data binding. Buttons in the layout write a state into the ViewModel. The dialog
 * observes that state and either dismisses, or reports the range through NumberPickerCallback and
 * then dismisses. The host must implement the callback, which onAttach checks.
 */
package com.solvezo.literature.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.zhenlipai.common.viewmodel.BundleArgumentViewModelFactory;

public class RangeNumberPickerDialog extends DialogFragment {
    public static final String ARG_MIN_VAL = "arg_min_val";
    public static final String ARG_MAX_VAL = "arg_max_val";
    public static final String ARG_CURRENT_START_VAL = "arg_cur_start_val";
    public static final String ARG_CURRENT_END_VAL = "arg_cur_end_val";
    public static final String ARG_TITLE = "arg_title";
    /**
     * Read only by RangeNumberViewModel, which defaults it to true when absent; createDialog does
     * not write it.
     */
    public static final String ARG_END_MORE_THAN_START = "arg_end_more_than_start";

    /**
     * These are the values posted to the ViewModel's button state. The observer in onCreateView
     * acts on CONFIRM and CANCEL and ignores NOOP, which is the state a new ViewModel starts in.
     */
    public static final int BUTTON_STATE_NOOP = 0;
    public static final int BUTTON_STATE_CONFIRM = 1;
    public static final int BUTTON_STATE_CANCEL = -1;
    private RangeNumberViewModel mViewModel;
    /**
     * Example: createDialog("Pages", 1, 50, 3, 10) gives both wheels the range 1 to 50 and seeds
     * the ViewModel's from and to values with 3 and 10.
     */
    public static RangeNumberPickerDialog createDialog(String title, int min, int max, int curStart, int curEnd) {
        RangeNumberPickerDialog dialog = new RangeNumberPickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MIN_VAL, min);
        args.putInt(ARG_MAX_VAL, max);
        args.putInt(ARG_CURRENT_START_VAL, curStart);
        args.putInt(ARG_CURRENT_END_VAL, curEnd);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    private NumberPickerCallback mNumberPickerCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked before the host activity. A dialog shown through a child
        // fragment manager therefore reports to that fragment even when the activity also
        // implements the callback. If neither implements it, attaching fails with
        // IllegalStateException.
        Fragment parent = getParentFragment();
        if (parent instanceof NumberPickerCallback) {
            mNumberPickerCallback = (NumberPickerCallback) parent;
        } else if (context instanceof NumberPickerCallback) {
            mNumberPickerCallback = (NumberPickerCallback) context;
        } else {
            throw new IllegalStateException("Must implement interface");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the detached dialog keeps no reference to its former host.
        mNumberPickerCallback = null;
        super.onDetach();
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so values must go
     * through arguments, as createDialog does.
     */
    public RangeNumberPickerDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_range_number_picker_dialog, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        Bundle args = getArguments();
        // Fallback when no arguments were set: the range is 0 to 100 and both values are 0.
        if (args == null) {
            args = new Bundle();
            args.putInt(ARG_MIN_VAL, 0);
            args.putInt(ARG_CURRENT_START_VAL, 0);
            args.putInt(ARG_CURRENT_END_VAL, 0);
            args.putInt(ARG_MAX_VAL, 100);
            args.putString(ARG_TITLE, "选择范围");
            args.putBoolean(ARG_END_MORE_THAN_START, true);
        }

        int minVal = args.getInt(ARG_MIN_VAL, 0);
        int maxVal = args.getInt(ARG_MAX_VAL, 100);

        // Scoped to this dialog, so the same ViewModel survives a configuration change. The
        // factory is handed the bundle so the ViewModel can read the range and the flag from it.
        mViewModel = new ViewModelProvider(this, new BundleArgumentViewModelFactory(args))
                .get(RangeNumberViewModel.class);
        binding.setVariable(BR.viewModel, mViewModel);

        int from = args.getInt(ARG_CURRENT_START_VAL, 0);
        int to = args.getInt(ARG_CURRENT_END_VAL, 0);

        // Runs on every view creation, so a recreated view starts again from the argument values.
        mViewModel.fromValue.set(from);
        mViewModel.toValue.set(to);

        View root = binding.getRoot();
        // Either wheel may be absent from the layout. Each is configured only if found, and both
        // get the same range.
        NumberPicker fromPicker = root.findViewById(R.id.literature_range_number_picker_dialog_start_picker);
        if (fromPicker != null) {
            fromPicker.setMinValue(minVal);
            fromPicker.setMaxValue(maxVal);
            fromPicker.setWrapSelectorWheel(true);
        }
        NumberPicker toPicker = root.findViewById(R.id.literature_range_number_picker_dialog_end_picker);
        if (toPicker != null) {
            toPicker.setMinValue(minVal);
            toPicker.setMaxValue(maxVal);
            toPicker.setWrapSelectorWheel(true);
        }

        // On registration the observer receives the current state, initially NOOP, so nothing
        // happens until a button posts. On CONFIRM a null field falls back to 0: a from value of 3
        // and an unset to value give the callback (tag, 3, 0). The dialog's tag lets one host tell
        // several pickers apart.
        mViewModel.getButtonState().observe(this, buttonState -> {
            if (buttonState != null) {
                if (buttonState == BUTTON_STATE_CANCEL) {
                    dismiss();
                } else if (buttonState == BUTTON_STATE_CONFIRM) {
                    Integer tmp = mViewModel.fromValue.get();
                    int start = (tmp != null ? tmp : 0);
                    tmp = mViewModel.toValue.get();
                    int end = (tmp != null ? tmp : 0);
                    mNumberPickerCallback.onNumberPickerResult(getTag(), start, end);
                    dismiss();
                }
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the parent fragment or the host activity. start and end are the ViewModel
     * values at confirm time and are not checked against min, max or order here.
     */
    public interface NumberPickerCallback {
        void onNumberPickerResult(String tag, int start, int end);
    }
}
