package com.solvezo.zhenlipai.common.helper;

import java.util.Map;

/**
 * @ClassName: VideoListener
 * @Description: 视频监听回调
 */
public interface VideoListener {

    /**
     * 人员离开
     */
    void onUserLeave(String userId);

    /**
     * 打开视频
     */
    void onVideoOn(String userId);

    /**
     * 关闭视频
     */
    void onVideoOff(String userId);

    /**
     * 发言上报
     */
    void onReportSpeaker(Map<String, Integer> map);

    /**
     * 踢人
     */
    void onKickOutSuccess(String uid);

    /**
     * 切换标签
     */
    void onTabChange(boolean isSpeaking);

    /**
     * 视频接收确认
     */
    void onAcceptConfirm();


}
