/*
 * Subclasses the time picker and its builder so that a chain of setter calls keeps this class's
 * Builder type and ends in a build() that creates a TimePickerView2. Each builder override passes
 * its arguments unchanged to the parent builder's setter and returns this. So the only thing added
 * is the narrower return type, and the options gathered by the builder reach the parent
 * constructor through the protected constructor.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * The date-and-time picker of the meeting form; the same picker as {@link TimePickerView}.
 */
public class TimePickerView2 extends TimePickerView {

    /**
     * Protected, so instances come from Builder.build(); the builder carrying the collected
     * settings goes straight to the parent constructor.
     */
    protected TimePickerView2(TimePickerView.Builder builder) {
        super(builder);
    }

    public static class Builder extends TimePickerView.Builder {

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
        }

        /**
         * Like every override below, this delegates to the parent setter and returns this rather
         * than the parent builder type. A chain such as setTitleText(...).setType(...).build()
         * therefore still reaches this class's build().
         */
        @Override
        public Builder setTitleText(String title) {
            super.setTitleText(title);
            return this;
        }

        @Override
        public Builder setType(boolean[] type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            super.setLabel(year, month, day, hours, mins, seconds);
            return this;
        }

        @Override
        public Builder isCenterLabel(boolean centerLabel) {
            super.isCenterLabel(centerLabel);
            return this;
        }

        @Override
        public Builder setDividerColor(int color) {
            super.setDividerColor(color);
            return this;
        }

        @Override
        public Builder setCancelColor(int color) {
            super.setCancelColor(color);
            return this;
        }

        @Override
        public Builder setSubmitColor(int color) {
            super.setSubmitColor(color);
            return this;
        }

        @Override
        public Builder setContentSize(int size) {
            super.setContentSize(size);
            return this;
        }

        @Override
        public Builder setSubCalSize(int size) {
            super.setSubCalSize(size);
            return this;
        }

        @Override
        public Builder setTitleSize(int size) {
            super.setTitleSize(size);
            return this;
        }

        @Override
        public Builder setDate(Calendar date) {
            super.setDate(date);
            return this;
        }

        @Override
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            super.setRangDate(startDate, endDate);
            return this;
        }

        @Override
        public Builder setBackgroundId(int color) {
            super.setBackgroundId(color);
            return this;
        }

        @Override
        public Builder setDecorView(ViewGroup decorView) {
            super.setDecorView(decorView);
            return this;
        }

        @Override
        public Builder setOutSideCancelable(boolean cancelable) {
            super.setOutSideCancelable(cancelable);
            return this;
        }

        /**
         * Overrides the parent's build so that a chain on this builder yields a TimePickerView2
         * made from this builder's settings.
         */
        @Override
        public TimePickerView2 build() {
            return new TimePickerView2(this);
        }
    }
}
