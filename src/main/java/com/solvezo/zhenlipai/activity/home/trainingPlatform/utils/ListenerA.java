/*
 * Callback contract that passes a VideoBean together with an origin string.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.VideoBean;

public interface ListenerA {
    public void listenerA(VideoBean videoBean, String origin);
}
