// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only what this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/** One wheel of options (shown by toString); submit reports the chosen index. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel;
    private List<T> items = new ArrayList<>();

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.titleSize, builder.cancelColor, builder.submitColor,
                Color.WHITE, builder.outSideCancelable);
        this.listener = builder.listener;
        wheel = new WheelView(builder.context);
        wheel.setCyclic(false);
        if (builder.contentTextSize > 0) wheel.setTextSize(builder.contentTextSize);
        if (builder.dividerColor != null) wheel.setDividerColor(builder.dividerColor);
        if (builder.textColorOut != null) wheel.setTextColorOut(builder.textColorOut);
        if (builder.textColorCenter != null) wheel.setTextColorCenter(builder.textColorCenter);
        if (builder.lineSpacingMultiplier > 0) wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        addWheel(wheel);
    }

    public void setPicker(List<T> options1Items) {
        items = options1Items != null ? options1Items : new ArrayList<T>();
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return index >= 0 && index < items.size() ? items.get(index) : "";
            }

            @Override
            public int indexOf(Object o) {
                return items.indexOf(o);
            }
        });
    }

    @Override
    protected void onSubmit(View v) {
        // Only the first index carries a choice: this stub has a single wheel, so options2 and
        // options3 always come back as 0. The library's OptionsPickerView, by contrast, can show
        // up to three linked wheels and report an index for each.
        if (listener != null && !items.isEmpty()) listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int titleSize;
        private Integer dividerColor;
        private Integer textColorOut;
        private Integer textColorCenter;
        private int contentTextSize;
        private float lineSpacingMultiplier;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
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

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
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

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
