/*
 * Defines what a record component offers its host: start, stop, release, back handling and
 * orientation handling, plus the three listener types it reports through.
 */
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

/**
 * 视频录制组件
 */
public interface IVideoRecordKit {

    /**
     * 打开摄像头预览
     */
    void start();

    /**
     * 停止预览；正在录制时暂停录制
     */
    void stop();

    /**
     * 释放录制器
     */
    void release();

    /**
     * 返回键：正在录制时暂停，否则取消录制
     */
    void backPressed();

    /**
     * 屏幕方向改变后重新打开预览
     */
    void screenOrientationChange();

    void setOnRecordListener(OnRecordListener listener);

    void setOnVideoChoiceListener(OnVideoChoiceListener listener);

    void setOnMusicChooseListener(OnMusicChooseListener listener);

    /**
     * Holds the two outcomes of recording: a result, or a cancel with no data.
     */
    interface OnRecordListener {
        /**
         * 录制结束，errorCode 为 0 时 outputPath 是录好的视频
         */
        void onRecordCompleted(UGCKitResult result);

        void onRecordCanceled();
    }

    interface OnVideoChoiceListener {
        /**
         * 用户要改为选择本地视频
         */
        void onVideoChoice();
    }

    interface OnMusicChooseListener {
        /**
         * 用户要选择背景音乐
         */
        void onChooseMusic(int position);
    }
}
