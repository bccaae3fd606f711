/*
 * Result callbacks for a list presenter: refreshVideoList for a first page, showMoreVideoList for
 * further pages, plus ResponseView's.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;

public interface VideoListView extends ResponseView {

    /**
     * 刷新视频列表
     */
    public void refreshVideoList(VideoListResponse result);

    /**
     * 加载更多
     */
    public void showMoreVideoList(VideoListResponse result);
}
