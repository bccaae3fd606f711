/*
 * View contract for the video task form: the presenter validates through it, reads the submission
 * fields from it, and hands back the created task.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.List;

public interface CreateVideoTaskView extends ResponseView {

    boolean checkSubmitFields();
    String getUsageScriptId();
    String getUsageScriptType();
    String getInputTitle();
    String getInputIntroduce();
    /**
     * Null means a new task is created instead of appending.
     */
    VideoDetail getOrigVideoDetail();
    List<UGCKitResult> getSelectedNewVideos();

    void showCreateResult(VideoRecordCreateResponse response);
}
