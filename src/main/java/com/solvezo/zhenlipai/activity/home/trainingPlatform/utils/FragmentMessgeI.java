/*
 * Contract for receiving one string message through the synData method.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

public interface FragmentMessgeI {
    void synData(String message);
}
