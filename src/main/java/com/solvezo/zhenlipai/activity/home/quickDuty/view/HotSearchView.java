package com.solvezo.zhenlipai.activity.home.quickDuty.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;

/**
 * The hot search words of the duty handbook, wrapped into as many lines as they need.
 */
public class HotSearchView extends MyFlowLayout {

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
