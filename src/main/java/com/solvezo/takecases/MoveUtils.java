package com.solvezo.takecases;

import android.content.Context;

import com.solvezo.imagecapture.ImageCaptureMoveUtils;

/**
 * Movement detector of the case camera; the same as the image-capture one (MoveListener included).
 */
public class MoveUtils extends ImageCaptureMoveUtils {
    public MoveUtils(Context context) {
        super(context);
    }
}
