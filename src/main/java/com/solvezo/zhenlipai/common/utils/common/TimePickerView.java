/*
 * Builds the picker dialog in code: a top bar with cancel, title and confirm, then one
 * NumberPicker for each field whose Builder.type flag is set, docked to the bottom at full width.
 * Wheel index i matches FIELDS[i], and a field without a wheel takes its value from the builder's
 * date, or the current time when that is null. current() reads the wheels into a Calendar and
 * setupRanges() writes a Calendar back, clamping it into the start/end range and resizing the day
 * wheel. Every wheel change runs one through the other, and confirm hands current() to the
 * listener before dismissing.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom date/time picker: one wheel for each enabled field (year, month, day, hour, minute,
 * second), a title and cancel / confirm buttons. Confirm reports the chosen time to the
 * OnTimeSelectListener. Built with {@link Builder}.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    /**
     * Index order shared by mPickers, Builder.type, Builder.labels and the ranges in setupRanges.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    protected final Builder mBuilder;
    private final Dialog mDialog;
    private final TextView mTitle;
    /**
     * Null at each index whose field is turned off.
     */
    private final NumberPicker[] mPickers = new NumberPicker[6];
    /**
     * Either bound may be null, which leaves that side open.
     */
    private Calendar mStart;
    private Calendar mEnd;
    private OnDismissListener mOnDismissListener;

    protected TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mStart = builder.startDate;
        mEnd = builder.endDate;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        // The listener receives this TimePickerView as its argument, whether the dialog closed
        // through cancel, confirm, outside touch or dismiss().
        mDialog.setOnDismissListener(d -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(this);
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        mTitle = new TextView(context);
        mTitle.setText(builder.title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(builder.titleSize);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        bar.addView(cancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // The builder's Calendar is used without a copy and is read again by current() for fields
        // that have no wheel.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                NumberPicker p = new NumberPicker(context);
                p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                mPickers[i] = p;
                LinearLayout cell = new LinearLayout(context);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.addView(p);
                if (builder.labels[i] != null && !builder.labels[i].isEmpty()) {
                    TextView label = new TextView(context);
                    label.setText(builder.labels[i]);
                    cell.addView(label);
                }
                wheels.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheels);
        // Runs before the change listeners are attached, so the initial setValue calls do not
        // trigger a round of setupRanges.
        setupRanges(date);
        for (NumberPicker p : mPickers) {
            if (p != null) {
                // Wheel values are not used directly; the whole date is rebuilt so the day wheel
                // follows the month. For example, with day 31, switching the month to April yields
                // April 30, and the day wheel's maximum becomes 30.
                p.setOnValueChangedListener((picker, o, n) -> setupRanges(current()));
            }
        }
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onTimeSelect(current().getTime(), v);
            }
            mDialog.dismiss();
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds a lenient Calendar from the wheels, filling any field that has no wheel from the base
     * date.
     */
    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.clear();
        Calendar base = mBuilder.date != null ? mBuilder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            int v = mPickers[i] != null ? mPickers[i].getValue() : base.get(FIELDS[i]);
            // The month wheel shows 1 to 12, while Calendar months start at 0.
            if (i == 1 && mPickers[i] != null) {
                v -= 1;
            }
            // The day is first set to 1 so that a day beyond the new month's end cannot roll the
            // date into the following month before the real day is applied.
            c.set(FIELDS[i], i == 2 ? 1 : v);
        }
        int day = mPickers[2] != null ? mPickers[2].getValue() : base.get(Calendar.DAY_OF_MONTH);
        // Clamps the day to the chosen month's length, e.g. February 2023 with the day wheel at 31
        // gives the 28th.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /**
     * Sets each wheel's bounds and value from date after moving date into the start/end range; the
     * date passed in is never changed, because clamping replaces it with a clone.
     */
    private void setupRanges(Calendar date) {
        if (mStart != null && date.before(mStart)) {
            date = (Calendar) mStart.clone();
        }
        if (mEnd != null && date.after(mEnd)) {
            date = (Calendar) mEnd.clone();
        }
        // Without bounds, the year wheel spans 1900 to 2100.
        int startYear = mStart != null ? mStart.get(Calendar.YEAR) : 1900;
        int endYear = mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
        // Only the year range depends on the start and end dates; the day maximum is the length of
        // the clamped date's month.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker p = mPickers[i];
            if (p == null) {
                continue;
            }
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            int v = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            // Clamping the value keeps setValue within the wheel's bounds.
            p.setValue(Math.max(ranges[i][0], Math.min(ranges[i][1], v)));
        }
    }

    /**
     * Reapplies the ranges at once, so the selection on screen is pulled into the new bounds.
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        mStart = startDate;
        mEnd = endDate;
        setupRanges(current());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Converts dp to pixels by screen density and truncates, e.g. 12 at density 2.75 gives 33.
     */
    private static int dp(Context context, int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Collects the options read by the TimePickerView constructor; settings changed after build()
     * have no effect except the Calendar passed to setDate, which the view keeps reading.
     */
    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        String title = "";
        /**
         * By default only year, month and day get wheels.
         */
        boolean[] type = {true, true, true, false, false, false};
        String[] labels = {"年", "月", "日", "时", "分", "秒"};
        int cancelColor = Color.BLACK;
        int submitColor = Color.parseColor("#2280ff");
        int titleSize = 16;
        Calendar date;
        Calendar startDate;
        Calendar endDate;
        boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(boolean[] type) {
            // Arrays of any other length are ignored, keeping the previous flags.
            if (type != null && type.length == 6) {
                this.type = type;
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        /**
         * Null means the view uses the current time each time a value is needed.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog from the options set so far.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
