/*
 * Single callback for both successful and failed feature update checks.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;

public interface FeatureUpdateView {

    void showFeatureUpdateResult(FeatureUpdate featureUpdate);

}
