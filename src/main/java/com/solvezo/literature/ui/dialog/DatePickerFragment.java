/*
 * Shows a date picker dialog, optionally preset from a date string, and passes the chosen year,
 * month and day to a listener before dismissing itself. The static helper puts the default date
 * into the arguments and attaches the listener. onCreateDialog reads the date back and falls back
 * to 1 January 2000 when it is absent or does not parse.
 */
package com.solvezo.literature.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.literature.R;
import com.solvezo.zhenlipai.utils.DateConvert;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String ARG_DEFAULT_VALUE = "arg_def_val";

    /**
     * The listener is kept only in a field, not in the arguments bundle, so only the instance
     * built here carries it.
     */
    public static void showDatePickerDialog(FragmentManager fragmentManager,
                                            String tag,
                                            String defDate,
                                            OnDateResultListener listener) {
        final DatePickerFragment datePickerFragment = new DatePickerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_DEFAULT_VALUE, defDate);
        datePickerFragment.setArguments(args);
        datePickerFragment.setResultListener(listener);
        datePickerFragment.show(fragmentManager, tag);
    }

    public interface OnDateResultListener {
        /**
         * The month is zero-based, as DatePickerDialog delivers it, so January arrives as 0.
         */
        void onDateSet(int year, int month, int day);
    }

    private OnDateResultListener mResultListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        int year = 2000;
        // Calendar months are zero-based, so 0 is January.
        int month = 0;
        int day = 1;
        if (arguments != null) {
            final String def = arguments.getString(ARG_DEFAULT_VALUE, null);
            if (def != null) {
                final Date date = DateConvert.parseNoLocale(def);
                if (date != null) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    // Calendar.DATE is the day of the month, matching the dialog's day argument.
                    day = calendar.get(Calendar.DATE);
                }
            }
        }

        // Create a new instance of DatePickerDialog and return it.
        return new DatePickerDialog(requireContext(), R.style.YiKuLiterature_YearPicker, this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener the chosen date is discarded, but the dialog still closes.
        if (mResultListener != null) {
            mResultListener.onDateSet(year, month, dayOfMonth);
        }
        dismiss();
    }

    public void setResultListener(OnDateResultListener resultListener) {
        this.mResultListener = resultListener;
    }
}
