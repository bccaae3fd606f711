// Stand-in for the liangmutian MyPicker date and time dialogs: only what this app calls.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels between the minimum and maximum dates. The setSelect values are
 * one less than the year, month and day to show first.
 */
public class DatePickerDialog extends Dialog {
    public interface OnDateSelectedListener {
        /** [year, month (1-12), day]. */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int minYear = 1900;
        private int minMonth = 1;
        private int minDay = 1;
        private int maxYear = 2100;
        private int maxMonth = 12;
        private int maxDay = 31;
        private Integer selectYear;
        private Integer selectMonth;
        private Integer selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMinDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            Calendar now = Calendar.getInstance();
            final NumberPicker year = new NumberPicker(context);
            final NumberPicker month = new NumberPicker(context);
            final NumberPicker day = new NumberPicker(context);
            year.setMinValue(minYear);
            year.setMaxValue(Math.max(minYear, maxYear));
            year.setValue(selectYear != null ? selectYear + 1 : now.get(Calendar.YEAR));
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setValue(selectMonth != null ? selectMonth + 1 : now.get(Calendar.MONTH) + 1);
            day.setMinValue(1);
            day.setMaxValue(31);
            day.setValue(selectDay != null ? selectDay + 1 : now.get(Calendar.DAY_OF_MONTH));
            final Runnable limit = () -> {
                month.setMinValue(year.getValue() == minYear ? minMonth : 1);
                month.setMaxValue(year.getValue() == maxYear ? Math.max(month.getMinValue(), maxMonth) : 12);
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                boolean atMin = year.getValue() == minYear && month.getValue() == minMonth;
                boolean atMax = year.getValue() == maxYear && month.getValue() == maxMonth;
                day.setMinValue(atMin ? Math.min(minDay, days) : 1);
                day.setMaxValue(atMax ? Math.max(day.getMinValue(), Math.min(maxDay, days)) : days);
            };
            limit.run();
            year.setOnValueChangedListener((p, o, n) -> limit.run());
            month.setOnValueChangedListener((p, o, n) -> limit.run());

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            wheels.addView(year);
            wheels.addView(month);
            wheels.addView(day);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            Button ok = new Button(context);
            ok.setText("确定");
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(wheels);
            root.addView(buttons);
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
