package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An index bar whose letters the screen sets (only the initials its list holds).
 */
public class SideBar2 extends SideBar {

    public SideBar2(Context context) {
        super(context);
    }

    public SideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(char[] letters) {
        setLetters(letters);
    }
}
