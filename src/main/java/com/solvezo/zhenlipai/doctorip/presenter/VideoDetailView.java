/*
 * Adds one callback that delivers a loaded VideoDetail to a ResponseView.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;

public interface VideoDetailView extends ResponseView{

    void showVideoDetail(VideoDetail videoDetail);
}
