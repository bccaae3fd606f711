package com.solvezo.zhenlipai.unimanager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The splash given to the mini-program runtime: an empty view, so no splash shows while a
 * mini-program starts.
 */
public class EmptySplashView extends FrameLayout {

    public EmptySplashView(Context context) {
        super(context);
    }
}
