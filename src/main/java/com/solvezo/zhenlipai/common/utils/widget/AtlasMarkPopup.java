/*
 * Empty PopupWindow subclass that only passes its context to the platform constructor.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class AtlasMarkPopup extends PopupWindow {


    public AtlasMarkPopup(Context context) {
        super(context);
    }
}
