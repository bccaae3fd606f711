/*
 * A callback with one no-argument method that implementers run when invoked.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

public interface UpdateListener {
    void listner();
}
