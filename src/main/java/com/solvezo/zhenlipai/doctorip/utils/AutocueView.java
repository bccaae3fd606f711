/*
 * A RelativeLayout subclass that adds no behavior; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutocueView extends RelativeLayout {

    public AutocueView(Context context) {
        this(context, null);
    }

    public AutocueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
