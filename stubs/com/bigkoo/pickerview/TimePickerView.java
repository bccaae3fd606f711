// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only what this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hour, minute and second (those that setType turns on), within the
 * range of setRangDate; submit reports the chosen date.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] columns = new WheelView[6];
    private final int[] firstValue = new int[6];
    private final Calendar date;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder b) {
        super(b.context, b.title, b.titleSize, b.cancelColor, b.submitColor,
                b.backgroundId != 0 ? b.backgroundId : Color.WHITE, b.outSideCancelable);
        this.listener = b.listener;
        // Without setRangDate, this stub spans 100 years either side of now, whereas
        // Android-PickerView defaults to the years 1900 through 2100.
        start = b.startDate != null ? (Calendar) b.startDate.clone() : yearsFromNow(-100);
        end = b.endDate != null ? (Calendar) b.endDate.clone() : yearsFromNow(100);
        date = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        if (date.before(start)) date.setTime(start.getTime());
        if (date.after(end)) date.setTime(end.getTime());
        // Only the year wheel follows the range here: months, days and times always cover their
        // full spans, and selectedDate clamps the result instead. Android-PickerView narrows the
        // month and day wheels at the ends of the range.
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] now = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            firstValue[i] = min[i];
            if (!b.type[i]) continue;
            WheelView wheel = new WheelView(b.context);
            // Every wheel but the year loops here, whereas Android-PickerView leaves all wheels
            // non-looping unless the builder turns cyclic on.
            wheel.setCyclic(i != 0);
            wheel.setAdapter(new NumericWheelAdapter(min[i], max[i]));
            wheel.setCurrentItem(now[i] - min[i]);
            if (b.labels[i] != null && !b.labels[i].isEmpty()) wheel.setLabel(b.labels[i]);
            if (b.contentSize > 0) wheel.setTextSize(b.contentSize);
            if (b.dividerColor != null) wheel.setDividerColor(b.dividerColor);
            if (b.textColorOut != null) wheel.setTextColorOut(b.textColorOut);
            if (b.textColorCenter != null) wheel.setTextColorCenter(b.textColorCenter);
            if (b.lineSpacingMultiplier > 0) wheel.setLineSpacingMultiplier(b.lineSpacingMultiplier);
            if (i == 0 || i == 1) wheel.setOnItemSelectedListener(index -> updateDays());
            columns[i] = wheel;
            addWheel(wheel);
        }
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private int value(int column, int fallback) {
        WheelView w = columns[column];
        return w == null ? fallback : firstValue[column] + w.getCurrentItem();
    }

    private void updateDays() {
        WheelView days = columns[2];
        if (days == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, date.get(Calendar.YEAR)), value(1, date.get(Calendar.MONTH) + 1) - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = Math.min(days.getCurrentItem(), max - 1);
        days.setAdapter(new NumericWheelAdapter(1, max));
        days.setCurrentItem(current);
    }

    private Date selectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = value(0, date.get(Calendar.YEAR));
        int month = value(1, date.get(Calendar.MONTH) + 1) - 1;
        c.set(year, month, 1);
        int day = Math.min(value(2, date.get(Calendar.DAY_OF_MONTH)), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(year, month, day, value(3, date.get(Calendar.HOUR_OF_DAY)), value(4, date.get(Calendar.MINUTE)),
                value(5, date.get(Calendar.SECOND)));
        if (c.before(start)) return start.getTime();
        if (c.after(end)) return end.getTime();
        return c.getTime();
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onTimeSelect(selectedDate(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private Integer dividerColor;
        private Integer textColorOut;
        private Integer textColorCenter;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int contentSize;
        private int titleSize;
        private float lineSpacingMultiplier;
        private int backgroundId;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** false is the only way used here: each wheel shows its label next to the chosen value. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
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
            this.contentSize = size;
            return this;
        }

        /** Size of the cancel and submit texts; they keep the platform size here. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        /** Background colour of the sheet. */
        public Builder setBackgroundId(int color) {
            this.backgroundId = color;
            return this;
        }

        /** The sheet is shown as a dialog over the activity, whatever parent is given. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
