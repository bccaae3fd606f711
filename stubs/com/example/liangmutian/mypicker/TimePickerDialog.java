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

/** Hour and minute wheels, starting at the current time. */
public class TimePickerDialog extends Dialog {
    public interface OnTimeSelectedListener {
        /** [hour (0-23), minute]. */
        void onTimeSelected(int[] times);
    }

    private TimePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context);
            Calendar now = Calendar.getInstance();
            final NumberPicker hour = new NumberPicker(context);
            hour.setMinValue(0);
            hour.setMaxValue(23);
            hour.setValue(now.get(Calendar.HOUR_OF_DAY));
            final NumberPicker minute = new NumberPicker(context);
            minute.setMinValue(0);
            minute.setMaxValue(59);
            minute.setValue(now.get(Calendar.MINUTE));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            wheels.addView(hour);
            wheels.addView(minute);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            Button ok = new Button(context);
            ok.setText("确定");
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(wheels);
            root.addView(buttons);
            cancel.setOnClickListener(v -> dialog.dismiss());
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onTimeSelected(new int[]{hour.getValue(), minute.getValue()});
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
