/*
 * Single no-argument callback, letting an implementer be notified without receiving data.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

public interface CalBackListener{
    public void callBack();
}
