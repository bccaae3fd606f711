/*
 * Two callbacks: one without arguments, one receiving a VideoBean with an origin string.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.VideoBean;

public interface ListenerB {
    public void listenerb();
    public void listenerB(VideoBean videoBean, String origin);
}
