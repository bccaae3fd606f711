package com.solvezo.zhenlipai.activity.home.live2.util;

/**
 *回调监听
 */

public interface LiveListener {

    /**
     * 通知所有的Activity
     * @param classType  类名
     */
    void notifyAllActivity(String classType);
}
