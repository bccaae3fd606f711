package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the newer screens; the same as {@link SideBar}.
 */
public class SideBarNew extends SideBar {

    public SideBarNew(Context context) {
        super(context);
    }

    public SideBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
