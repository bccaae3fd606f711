package com.solvezo.takecases;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.imagecapture.ImageCaptureFocusView;

/**
 * Focus indicator of the case camera; the same widget as the image-capture one.
 */
public class FocusView extends ImageCaptureFocusView {
    public FocusView(Context context) {
        super(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
