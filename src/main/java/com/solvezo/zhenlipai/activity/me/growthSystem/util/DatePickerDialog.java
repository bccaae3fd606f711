/*
 * Builds a date dialog in code from three NumberPicker wheels, with no layout file. Builder
 * collects the limits, the starting values and a listener. create assembles the views, then sets
 * the starting values in an order that lets each wheel clamp against the limits of the wheel
 * before it, and wires the buttons. applyLimits is the shared rule that recomputes the month range
 * from the year and the day range from the year and month. It runs again each time the year or
 * month wheel changes.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Dialog with year, month and day wheels. Build it with Builder: the min and max values are real
 * dates (month and day from 1), the setSelect values are counted from 0 (year - 1, month - 1,
 * day - 1). "确定" reports {year, month, day} to the listener; "取消" calls onCancel.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int minYear = 1900;
        /**
         * Computed when the Builder is constructed: the current year plus 100.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 100;
        private int minMonth = 1;
        private int maxMonth = 12;
        private int minDay = 1;
        private int maxDay = 31;
        /**
         * -1 in any select field means the wheel starts on today's year, month or day.
         */
        private int selectYear = -1;
        private int selectMonth = -1;
        private int selectDay = -1;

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

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /** The year to start on, minus one. */
        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        /** The month to start on, from 0. */
        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        /** The day to start on, from 0. */
        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            dialog.setTitle("选择日期");
            Calendar today = Calendar.getInstance();
            // Swapping keeps the year wheel valid when minYear is above maxYear; applyLimits still
            // compares against the unswapped fields.
            int lowYear = Math.min(minYear, maxYear);
            int highYear = Math.max(minYear, maxYear);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            final NumberPicker year = new NumberPicker(context);
            final NumberPicker month = new NumberPicker(context);
            final NumberPicker day = new NumberPicker(context);
            wheels.addView(year);
            wheels.addView(month);
            wheels.addView(day);
            root.addView(wheels);

            year.setMinValue(lowYear);
            year.setMaxValue(highYear);
            // Adds one back to the stored value, so setSelectYear(2023) starts the wheel on 2024;
            // the result is then clamped into the year range.
            int startYear = selectYear >= 0 ? selectYear + 1 : today.get(Calendar.YEAR);
            year.setValue(Math.max(lowYear, Math.min(highYear, startYear)));
            month.setMinValue(1);
            month.setMaxValue(12);
            day.setMinValue(1);
            day.setMaxValue(31);
            final int startMonth = selectMonth >= 0 ? selectMonth + 1 : today.get(Calendar.MONTH) + 1;
            final int startDay = selectDay >= 0 ? selectDay + 1 : today.get(Calendar.DAY_OF_MONTH);
            // Limits are applied before the month value is set, so the month is clamped to the
            // chosen year's range. They are applied again before the day is set, because the day
            // range depends on that month. For example, with minYear 2020, minMonth 6 and year
            // 2020, a start month of 3 becomes 6.
            applyLimits(year, month, day);
            month.setValue(Math.max(month.getMinValue(), Math.min(month.getMaxValue(), startMonth)));
            applyLimits(year, month, day);
            day.setValue(Math.max(day.getMinValue(), Math.min(day.getMaxValue(), startDay)));
            // Only the year and month wheels listen, since changing the day never alters any
            // range.
            NumberPicker.OnValueChangeListener change = (picker, oldVal, newVal) -> applyLimits(year, month, day);
            year.setOnValueChangedListener(change);
            month.setOnValueChangedListener(change);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // Converts 16 density-independent pixels to pixels for the current screen.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setPadding(pad, pad, pad, pad);
            TextView ok = new TextView(context);
            ok.setText("确定");
            ok.setPadding(pad, pad, pad, pad);
            buttons.addView(cancel);
            buttons.addView(ok);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);

            // With a listener set, this handler only calls onCancel and leaves the dialog open, so
            // closing it is up to the listener.
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs. The array holds the real year,
                // the month from 1 and the day, such as {2024, 2, 29}.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
                }
            });
            return dialog;
        }

        /** Keeps month and day inside the limits of the chosen year and month. */
        private void applyLimits(NumberPicker year, NumberPicker month, NumberPicker day) {
            int y = year.getValue();
            // A month limit applies only when the year equals minYear or maxYear exactly; every
            // other year gets 1 to 12.
            int lowMonth = y == minYear ? Math.max(1, minMonth) : 1;
            int highMonth = y == maxYear ? Math.min(12, maxMonth) : 12;
            // An empty range falls back to the full year, for example minMonth 9 with maxMonth 3
            // when minYear and maxYear are the same year.
            if (lowMonth > highMonth) {
                lowMonth = 1;
                highMonth = 12;
            }
            month.setMinValue(lowMonth);
            month.setMaxValue(highMonth);
            Calendar c = Calendar.getInstance();
            // Calendar months count from 0, hence the minus one. The day is set to 1 so that
            // setting the month never rolls over into the next month.
            c.set(y, month.getValue() - 1, 1);
            // For example, year 2024 with month 2 gives 29, and year 2023 with month 2 gives 28.
            int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int lowDay = (y == minYear && month.getValue() == minMonth) ? Math.max(1, minDay) : 1;
            // maxDay is also capped at the month's length, so a maxDay of 31 in April yields 30.
            int highDay = (y == maxYear && month.getValue() == maxMonth) ? Math.min(daysInMonth, maxDay) : daysInMonth;
            if (lowDay > highDay) {
                lowDay = 1;
                highDay = daysInMonth;
            }
            day.setMinValue(lowDay);
            day.setMaxValue(highDay);
        }
    }
}
