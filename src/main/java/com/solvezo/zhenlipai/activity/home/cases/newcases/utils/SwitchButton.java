package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch used on the settings rows (patient reminders, chat and group settings); the
 * owner reacts through setOnCheckedChangeListener.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
        setShowText(false);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowText(false);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowText(false);
    }
}
