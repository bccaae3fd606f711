/*
 * Maps progress t to 2^(−10t)·sin((t−0.1)·2π/0.4)+1, so f(0)=0, then it overshoots 1 and settles
 * near 1 (f(1)≈1.001).
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.view.animation.Interpolator;

/**
 * 带弹簧回弹效果的缩放插值器
 */

public class SpringScaleInterpolator implements Interpolator {

    float factor = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin(
                (input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
