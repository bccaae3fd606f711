/*
 * View contract that shows a VideoDetail and updates the rejection layout with a reason string.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;

public interface VideoDetailView extends BaseResponseView{

void showDetail(VideoDetail response);


    void updateRejectLayout(String reason);
}
